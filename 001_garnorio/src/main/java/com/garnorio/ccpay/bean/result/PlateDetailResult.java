/*
 * Two raw public lists, empty at creation, so they are never null unless reassigned.
 */
package com.garnorio.ccpay.bean.result;

import java.util.ArrayList;
import java.util.List;

/**
 * A plate's first page: its posts (SubjectDetailBean) and its pinned notices (SubjectBean).
 */
public class PlateDetailResult {
	public List plateList = new ArrayList();
	public List subjectList = new ArrayList();
}
