/*
 * Groups one Subject with its Comment items. The list starts empty, never null.
 */
package com.garnorio.ccpay.model.list;

import com.garnorio.ccpay.model.Comment;
import com.garnorio.ccpay.model.Subject;

import java.util.ArrayList;
import java.util.List;

public class ItemList {

	public Subject info;
	public List<Comment> items = new ArrayList<Comment>();
}
