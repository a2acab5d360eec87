/*
 * Carries seven private fields, Action, Exhibitation, HeadLine, IconUrl, IntervalTime, SkipUrl and
 * Text, with getters only and a toString that lists them all; nothing in the class assigns them.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

/**
 * 弹窗通知
 */
public class PushNotification {

	private String Action;
	private String Exhibitation;
	private String HeadLine;
	private String IconUrl;
	/**
	 * Boxed Long, so it can be null when no value was set, and toString then prints null.
	 */
	private Long IntervalTime;
	private String SkipUrl;
	private String Text;

	public String getAction() {
		return Action;
	}

	public String getExhibitation() {
		return Exhibitation;
	}

	public String getHeadLine() {
		return HeadLine;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public Long getIntervalTime() {
		return IntervalTime;
	}

	public String getSkipUrl() {
		return SkipUrl;
	}

	public String getText() {
		return Text;
	}

	@Override
	public String toString() {
		return "PushNotification{" +
				"IconUrl='" + IconUrl + '\'' +
				", HeadLine='" + HeadLine + '\'' +
				", Text='" + Text + '\'' +
				", SkipUrl='" + SkipUrl + '\'' +
				", IntervalTime=" + IntervalTime +
				", Action='" + Action + '\'' +
				", Exhibitation='" + Exhibitation + '\'' +
				'}';
	}
}
