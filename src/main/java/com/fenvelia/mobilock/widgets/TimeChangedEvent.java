package com.fenvelia.mobilock.widgets;

/**
 * Bus event that StatusBarView subscribes to; it carries nothing, the subscriber only redraws.
 */
public class TimeChangedEvent {
}
