/*
 * Holds two lists of NewsBean items, news and result, with the same element type. Each NewsBean
 * carries a link, title, traffic estimate, description, picture, picture source and date as
 * strings, plus a list of NewsItemsBean entries with url, source, snippet and title. Fields are
 * public and also have getters and setters; only getPicture changes the value it returns.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.io.Serializable;
import java.util.List;

public class NewsData {

	public List<NewsBean> news;
	public List<NewsBean> result;

	/**
	 * Static nested, so a NewsBean is built without a NewsData instance.
	 */
	public static class NewsBean implements Serializable{

		public String Link;
		public String Title;
		public String ApproxTraffic;
		public String Description;
		public String Picture;
		public String PictureSource;
		public String PubDate;
		public List<NewsItemsBean> NewsItems;

		public String getLink() {
			return Link;
		}

		public void setLink(String Link) {
			this.Link = Link;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String Title) {
			this.Title = Title;
		}

		public String getApproxTraffic() {
			return ApproxTraffic;
		}

		public void setApproxTraffic(String ApproxTraffic) {
			this.ApproxTraffic = ApproxTraffic;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String Description) {
			this.Description = Description;
		}

		// Picture comes without a scheme
		public String getPicture() {
			return "http:" + Picture;
		}

		public void setPicture(String Picture) {
			this.Picture = Picture;
		}

		public String getPictureSource() {
			return PictureSource;
		}

		public void setPictureSource(String PictureSource) {
			this.PictureSource = PictureSource;
		}

		public String getPubDate() {
			return PubDate;
		}

		public void setPubDate(String PubDate) {
			this.PubDate = PubDate;
		}

		public List<NewsItemsBean> getNewsItems() {
			return NewsItems;
		}

		public void setNewsItems(List<NewsItemsBean> NewsItems) {
			this.NewsItems = NewsItems;
		}

		public static class NewsItemsBean {

			public String NewsItemUrl;
			public String NewsItemSource;
			public String NewsItemSnippet;
			public String NewsItemTitle;

			public String getNewsItemUrl() {
				return NewsItemUrl;
			}

			public void setNewsItemUrl(String NewsItemUrl) {
				this.NewsItemUrl = NewsItemUrl;
			}

			public String getNewsItemSource() {
				return NewsItemSource;
			}

			public void setNewsItemSource(String NewsItemSource) {
				this.NewsItemSource = NewsItemSource;
			}

			public String getNewsItemSnippet() {
				return NewsItemSnippet;
			}

			public void setNewsItemSnippet(String NewsItemSnippet) {
				this.NewsItemSnippet = NewsItemSnippet;
			}

			public String getNewsItemTitle() {
				return NewsItemTitle;
			}

			public void setNewsItemTitle(String NewsItemTitle) {
				this.NewsItemTitle = NewsItemTitle;
			}
		}
	}
}
