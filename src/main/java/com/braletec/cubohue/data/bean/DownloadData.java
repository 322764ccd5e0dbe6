package com.braletec.cubohue.data.bean;

/**
 * What the download control dialog hands back on cancel.
 */
public class DownloadData {
}
