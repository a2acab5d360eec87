/*
 * Holds seven string fields of a tracking record (channel, device id, device type, version, tag,
 * content and action) behind getters and setters, with a clone method for making a separate copy.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

/**
 *
 * Usage: 埋点相关数据
 */
public class StaticsPostData {
	private String channel;/*渠道号*/
	private String device_id;
	private String device_type;
	private String version;
	private String tag;
	private String content;
	private String action;
	
	@Override
	public StaticsPostData clone() {
		StaticsPostData  data = new StaticsPostData();
		data.channel = this.channel ;/*渠道号*/
		data.device_id = this.device_id ;
		data.device_type = this.device_type;
		data.version = this.version;
		data.tag = this.tag;
		data.content = this.content;
		data.action = this.action;
		return data;
	}
	
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getDevice_type() {
		return device_type;
	}
	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getAction() {
		return action;
	}
}
