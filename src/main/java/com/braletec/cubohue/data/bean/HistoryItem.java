package com.braletec.cubohue.data.bean;

import java.io.Serializable;

/**
 * A row of the watch history strip on the home list (FeedItem.historyData).
 */
public class HistoryItem implements Serializable {
}
