/*
 * Plain holder for three scheduler state flags: standby, shut down and started. They are filled
 * through setters and read through is-getters, and all three are false until set.
 */
package com.synedex.core.pc.api.quartz.model;

public class SchedulerStatus {
    
    private boolean isInStandbyMode;

    private boolean isShutdown;

    private boolean isStarted; 
    
    public SchedulerStatus(){
    	
    }

	public void setInStandbyMode(boolean isInStandbyMode) {
		this.isInStandbyMode = isInStandbyMode;
	}

	public void setShutdown(boolean isShutdown) {
		this.isShutdown = isShutdown;
	}

	public void setStarted(boolean isStarted) {
		this.isStarted = isStarted;
	}

	public boolean isInStandbyMode() {
		return isInStandbyMode;
	}

	public boolean isShutdown() {
		return isShutdown;
	}

	public boolean isStarted() {
		return isStarted;
	}
    
    
    
}
