/*
 * Tracks one search and what the user did with its results: the search word, the result type, a
 * set of yes/no flags and click counters for play-next, download, like, share and add-to-playlist.
 * Counters rise through the methods ending in Add and fall through the matching removal setters,
 * which each lower the count by one but never below zero. A separate map of song ids counts the
 * distinct songs involved, so the same id added twice counts once.
 */
package com.braletec.cubohue.data;

import java.util.HashMap;
import java.util.Map;

public class SearchPoint {

    private String word ;//搜索的本话
    private int type ;//搜索结果类型
    private int if_next_music ;//是否点击了接着播放
    private int next_music_num ;//点击了多少次
    private int if_down_music ;//是否点击了下载
    private int down_music_num ;//点击了多少次
    private int if_like_music ;//是否点击了点赞
    private int like_music_num ;//点击了多少次
    private int if_share_music ;//是否点击了点分享
    private int share_music_num ;//点击了多少次
    private int if_playlist_music ;//是否点击了点加入歌单
    private int playlist_music_num ;//点击了多少次
    /**
     * Keyed by song id, so repeated ids do not add entries: adding "a", "b", "a" leaves a size of
     * 2.
     */
    private Map<String,String> playlistMusicMap=new HashMap<>(); // 歌单音乐重复不计数

    /**
     * Resets only the distinct-song count; playlist_music_num keeps its value.
     */
    public void clearPlaylistMusicMap(){
        playlistMusicMap.clear();
    }

    public int getDown_music_num() {
        return down_music_num;
    }

    public int getIf_down_music() {
        return if_down_music;
    }

    public int getIf_like_music() {
        return if_like_music;
    }

    public int getIf_next_music() {
        return if_next_music;
    }

    public int getIf_playlist_music() {
        return if_playlist_music;
    }

    public int getIf_share_music() {
        return if_share_music;
    }

    public int getLike_music_num() {
        return like_music_num;
    }

    public int getNext_music_num() {
        return next_music_num;
    }

    /**
     * Returns the number of distinct song ids recorded, not a click count.
     */
    public int getPlay_music() {
        return playlistMusicMap.size();
    }

    public int getPlaylist_music_num() {
        return playlist_music_num;
    }

    public int getShare_music_num() {
        return share_music_num;
    }

    public int getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    public void setDown_music_numAdd() {
        down_music_num++;
    }
    /**
     * Stops at zero, so a count of 0 stays 0 and 2 becomes 1; the same floor applies to the other
     * removal methods.
     */
    public void setDown_music_numRemove() {
        if(down_music_num==0){
            return;
        }
        down_music_num--;
    }

    public void setIf_down_music(int if_down_music) {
        this.if_down_music = if_down_music;
    }

    public void setIf_like_music(int if_like_music) {
        this.if_like_music = if_like_music;
    }

    public void setIf_next_music(int if_next_music) {
        this.if_next_music = if_next_music;
    }

    public void setIf_playlist_music(int if_playlist_music) {
        this.if_playlist_music = if_playlist_music;
    }

    public void setIf_share_music(int if_share_music) {
        this.if_share_music = if_share_music;
    }

    public void setLike_music_numAdd() {
        like_music_num++;
    }
    public void setLike_music_numRemove() {
        if(like_music_num==0){
            return;
        }
        like_music_num--;
    }

    public void setNext_music_numAdd() {
        next_music_num++;
    }
    public void setNext_music_numRemove(int next_music_num) {
        if(this.next_music_num==0){
            return;
        }
        this.next_music_num--;
    }

    /**
     * Putting an id that is already present overwrites the same key, so the distinct count does
     * not change.
     */
    public void setPlaylistMusicMap(String  songId) {
        playlistMusicMap.put(songId,songId);
    }

    /**
     * Lowers playlist_music_num by one unless it is already zero.
     */
    public void setPlaylist_music_num(int playlist_music_num) {

        if( this.playlist_music_num==0){
            return;
        }
        this.playlist_music_num--;
    }
    public void setPlaylist_music_numAdd() {
        playlist_music_num++;
    }

    /**
     * Lowers share_music_num by one unless it is already zero.
     */
    public void setShare_music_num(int share_music_num) {
        if(this.share_music_num==0){
            return;
        }
        this.share_music_num--;
    }
    public void setShare_music_numAdd() {
        share_music_num++;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
