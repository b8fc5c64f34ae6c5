package com.garnorio.ccpay.bean;

import java.io.Serializable;

/**
 * 基础实体类
 */
@SuppressWarnings("serial")
public class BaseBean implements Serializable {
}
