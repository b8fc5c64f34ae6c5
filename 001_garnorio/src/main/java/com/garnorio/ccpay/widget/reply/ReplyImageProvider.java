/*
 * Supplies images for a comment; a non-empty list makes ReplySendView upload them with the text.
 */
package com.garnorio.ccpay.widget.reply;

import java.util.List;

public interface ReplyImageProvider {

    public List getImages();

}
