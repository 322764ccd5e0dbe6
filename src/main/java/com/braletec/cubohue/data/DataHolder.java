/*
 * Keeps in-memory, process-wide state in one lazily created instance: download entries keyed by
 * tag id, search points keyed by word, download tasks keyed by URL, the current search word and a
 * generic key-to-object store. Nothing here is persisted, so all of it is lost when the process
 * ends. The getters return the live maps, so changes callers make to them go straight into the
 * holder.
 */
package com.braletec.cubohue.data;

import com.braletec.cubohue.data.bean.DownVideoBean;
import com.braletec.cubohue.downservice.movieservice.DownloadTask;

import java.util.HashMap;
import java.util.Map;

public class DataHolder {

    private static DataHolder instance;
    private Map<String, Object> data = new HashMap<String, Object>();

    Map<Long, DownVideoBean> downVideoMap = new HashMap<>();

    /**
     * Keys by the bean's downTagId, so adding a bean whose id is already present replaces the
     * earlier one.
     */
    public void addDownMap(DownVideoBean bean) {
        downVideoMap.put(bean.downTagId, bean);
    }

    public void removeMap(long downTagId) {
        downVideoMap.remove(downTagId);
    }


    public Map<Long, DownVideoBean> getDownVideoBeanMap() {
        return downVideoMap;
    }

    Map<String, SearchPoint> searchPointMap = new HashMap<>();

    public void putSearchPoint(SearchPoint point) {
        searchPointMap.put(point.getWord(), point);
    }

    public void removeSearchPointMap(String downTagId) {
        searchPointMap.remove(downTagId);
    }

    public Map<String, SearchPoint> getSearchPointMap() {
        return searchPointMap;
    }

    /**
     * Creates and stores a new point on first use of a word, so repeated calls for the same word
     * return the same object.
     */
    public SearchPoint getSearchPoint(String word) {
        SearchPoint mSearchPoint = searchPointMap.get(word);
        if (mSearchPoint == null) {
            mSearchPoint = new SearchPoint();
            mSearchPoint.setWord(word);
            searchPointMap.put(word, mSearchPoint);
        }
        return mSearchPoint;
    }

    private String searchWord = "";

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public static synchronized DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }

        return instance;
    }

    private DataHolder() {

    }


    Map<String, DownloadTask> taskDownMap = new HashMap<>();

    /**
     * Always stores a new DownloadTask, replacing any task already kept for the same url, so
     * getTaskDownSize counts one per distinct url.
     */
    public void addTaskDownMap(String url) {
        taskDownMap.put(url, new DownloadTask());
    }

    public void removeTaskDownMap(String url) {
        taskDownMap.remove(url);
    }

    public Map<String, DownloadTask> getTaskDownMap() {
        return taskDownMap;
    }

    public int getTaskDownSize() {
        return taskDownMap.size();
    }


    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object retrieve(String key) {
        Object o = data.get(key);
        if (o == null) {
            return null;
        }
        return o;
    }


    public void save(String key, Object value) {
        data.put(key, value);
    }


    public void remove(String key) {
        data.remove(key);
    }
}
