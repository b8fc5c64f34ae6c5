/*
 * A tagged link found in text: value holds the attribute, text the shown label, and start and end
 * the span. parse recognises <url=, <subject_id=, <gift_id= and <user_id= tags and builds the
 * matching subclass; user labels get an @ prefix.
 */
package com.garnorio.ccpay.j.link;

import android.content.Context;

public abstract class LinkAction {

	public String value;
	
	public String text;
	
	public int start;
	
	public int end;
	
	public LinkAction(String text, String value, int start, int end){
		this.start = start;
		this.end = end;
		this.value = value;
		this.text = text;
	}
	
	public abstract void execute(Context context);
	
	public static LinkAction parse(String text ,int start){
		String tags[] = new String[]{"url", "subject_id", "gift_id", "user_id"};
		// find <url= or <subject_id= or <gift_id= or <user_id=
		String content = text.substring(start);
		for(int i = 0; i < tags.length; i ++){
			if(content.startsWith("<" + tags[i] + "=")){
				int endIdx = content.indexOf("</" + tags[i] + ">");
				if(endIdx != -1){
					int idx = content.indexOf(">");
					if(idx != -1 && idx <= endIdx){
						// Skips the '<' before the tag name and the '=' after it. E.g.
						// "<url=abc>Go</url>" at 0 gives value "abc", text "Go" and end 0+11+3+3 =
						// 17, just past "</url>".
						String appId = content.substring(tags[i].length() + 2, idx).trim();
						String content2 = content.substring(idx + 1 , endIdx);
						if(i == 0){
							return new UrlAction(content2, appId, start, start + endIdx + tags[i].length() + 3);
						}else if(i == 1){
							return new SubjectAction(content2, appId, start, start + endIdx + tags[i].length() + 3);
						}else if(i == 2){
							return new GiftAction(content2, appId, start, start + endIdx + tags[i].length() + 3);
						}else if(i == 3){
							return new UserAction("@" + content2, appId, start, start + endIdx + tags[i].length() + 3);
						}
						return null;
					}
				}
			}
		}
		return null;
	}
}
