/*
 * Plain holder for a download record (id, download time, user id and sync session) with getters
 * and setters that store values unchanged, with no checks or conversion.
 */
package com.ralnerix.office.health580.service;

public class DownloadTimeData
{
	private long id;
	private String download_time;
	private String u_id;
	private String sync_session;
	public long getId() {
	    return this.id;
	}
	public void setId(long id) {
	    this.id = id;
	}
	public String getDownload_time() {
	    return this.download_time;
	}
	public void setDownload_time(String download_time) {
	    this.download_time = download_time;
	}
	public String getU_id() {
	    return this.u_id;
	}
	public void setU_id(String u_id) {
	    this.u_id = u_id;
	}
	public String getSync_session() {
	    return this.sync_session;
	}
	public void setSync_session(String sync_session) {
	    this.sync_session = sync_session;
	}
	
}
