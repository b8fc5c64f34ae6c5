/*
 * Strips link tags from text and returns the plain result. Each LinkAction is added to actions
 * with start and end rewritten as offsets into that result.
 */
package com.garnorio.ccpay.j.link;

import java.util.List;

public class LinkParser {

	
	/**
	 * 解析超链接标签，如 <url=...>...</url>
	 */
	public static String parse(String content, List actions){
		int start = 0;
		String tmp = content;
		int length = tmp.length();
		StringBuilder sb = new StringBuilder();
		// E.g. "Hi <url=abc>Go</url>!" yields "Hi Go!" with the action at 3..5. When the first '<'
		// does not open a known tag, the whole remainder is copied unchanged and the loop ends.
		while(start < length){
			int idx = tmp.indexOf("<");
			if(idx != -1){
				LinkAction action = LinkAction.parse(content, start + idx);
				if(action != null){
					System.out.println("start " + start + "end " + (start + idx));
					System.out.println(tmp.length());
					sb.append(tmp.substring(0,idx));
					System.out.println("idx : " + idx);
					start += idx + action.end - action.start;
					tmp = content.substring(start);
					action.start = sb.length();
					sb.append(action.text); 
					action.end = sb.length();
					actions.add(action);
					System.out.println("maction:" + action.value + " mstart:" + action.start + " mend:" + action.end );
					continue;
				}
			}
			sb.append(tmp);
			start += tmp.length();			
		}
		return sb.toString();
	}
}
