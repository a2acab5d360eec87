/*
 * Pairs an etag with one PushNotification; toString nests that notification's own toString, or
 * prints null when it is unset.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

/**
 * 弹窗通知
 */
public class PushNotificationData {

	public String etag;
	public PushNotification PushNotification;

	@Override
	public String toString() {
		return "PushNotificationData{" +
				"etag='" + etag + '\'' +
				", PushNotification=" + PushNotification +
				'}';
	}
}
