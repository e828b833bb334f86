/*
 * Plain holder for settings that MainActivity reads from preferences, with public fields, matching
 * getters and setters, and no checks.
 */
package com.ValneLin.multiline.multicolore.hd;

public class AppSettings 
{
	/**
	 * Network name that is later passed to AdManager.setAdNetwork.
	 */
	public String adNetwork;
	/**
	 * MainActivity treats an empty string as no ad unit and calls equals on this value, so it must
	 * not be null there.
	 */
	public String adUnitId;
	
	public long interval;
	/**
	 * Zero versus a value above zero switches MainActivity between the launch-threshold path and
	 * loading ads directly.
	 */
	public long rated;
	public long sessions;
	public long launches;
	
	/**
	 * The app launch count must exceed this before the "RATE" or "AD" promotion applies.
	 */
	public long threshold;
	
	/**
	 * Compared exactly with "RATE" and "AD".
	 */
	public String promoMode;
	/**
	 * Compared, after lowercasing, with "both" and "publisher".
	 */
	public String publisherMode;
	
	public String developerId;
	
	public String unusedNote;
	
	
	public String getAdNetwork() {
		return adNetwork;
	}
	public void setAdNetwork(String adNetwork) {
		this.adNetwork = adNetwork;
	}
	public String getAdUnitId() {
		return adUnitId;
	}
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	public long getInterval() {
		return interval;
	}
	public void setInterval(long interval) {
		this.interval = interval;
	}
	public long getRated() {
		return rated;
	}
	public void setRated(long rated) {
		this.rated = rated;
	}
	public long getSessions() {
		return sessions;
	}
	public void setSessions(long sessions) {
		this.sessions = sessions;
	}
	public long getLaunches() {
		return launches;
	}
	public void setLaunches(long launches) {
		this.launches = launches;
	}
	public long getThreshold() {
		return threshold;
	}
	public void setThreshold(long threshold) {
		this.threshold = threshold;
	}
	public String getPromoMode() {
		return promoMode;
	}
	public void setPromoMode(String promoMode) {
		this.promoMode = promoMode;
	}
	public String getPublisherMode() {
		return publisherMode;
	}
	public void setPublisherMode(String publisherMode) {
		this.publisherMode = publisherMode;
	}
	public String getUnusedNote() {
		return unusedNote;
	}
	public void setUnusedNote(String unusedNote) {
		this.unusedNote = unusedNote;
	}
	public String getDeveloperId() {
		return developerId;
	}
	public void setDeveloperId(String developerId) {
		this.developerId = developerId;
	}
	
	
}
