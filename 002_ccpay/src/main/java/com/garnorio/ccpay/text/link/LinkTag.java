/*
 * Describes a tagged link found in text: its shown content, its value and the range it covers in
 * the source. parse() recognises markup of the form <tag=value>content</tag> for the url,
 * subject_id, gift_id and user_id tags and builds the matching subclass. Each subclass decides in
 * open() what a tap does.
 */
package com.garnorio.ccpay.text.link;

import android.content.Context;

public abstract class LinkTag {
	
	/**
	 * start is the index of the opening '<' in the source, and end is the index just past the
	 * closing tag.
	 */
	public int start;
	public int end;
	public String content;
	public String value;
	
	public LinkTag(String content, String value, int start, int end) {
		super();
		this.start   = start;
		this.end     = end;
		this.value	 = value;
		this.content = content;
	}
	
	public abstract void open(final Context context);
	
	public static LinkTag parse(String source, int index) {
		final String[] tags = new String[] {
			"url", "subject_id", "gift_id" , "user_id"
		};
		
		for (int i = 0; i < tags.length; i++) {
			String temp =  source.substring(index);
			
			String startTag = "<" + tags[i] + "=";
			String endTag = "</" + tags[i] + ">";
			
			if (temp.startsWith(startTag)) {
				int end = temp.indexOf(endTag);
				// A start tag with no end tag, or whose first '>' comes after the end tag, is
				// skipped. The later tags can't match either, because their start tag differs, so
				// null results.
				if(end == -1) {
					continue;
				}
				
				int temp1 = temp.indexOf(">");
				if(temp1 == -1) {
					continue;
				}
				
				if(temp1 > end) {
					continue;
				}
				
				String value	 = temp.substring(tags[i].length() + 2, temp1).trim();
				String content = temp.substring(temp1+1, end);
				
				if (i == 0) {
					return new UrlLinkTag(content, value, index, index + end + tags[i].length() + 3);
				} else if (i == 1) { 
					return new SubjectLinkTag(content, value, index, index + end + tags[i].length() + 3);
				} else if (i == 2){
					return new GiftLinkTag(content, value, index, index + end + tags[i].length() + 3);
				} else if (i == 3){
					// User tags get "@" put in front of their content.
					return new UserLinkTag("@" + content, value, index, index + end + tags[i].length() + 3);
				}
			}
		}
		
		return null;
	}
}
