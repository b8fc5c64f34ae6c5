package com.garnorio.ccpay.request;

/**
 * The raw answer handed to ApiResponseCallback next to its body.
 */
public class ApiResponse {
}
