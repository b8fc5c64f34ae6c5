/*
 * Image slot that shows either a placeholder for adding a picture or the picked image with a
 * delete button. setImage decodes the file into the image view, keeps its absolute path and calls
 * updateVisibility, which chooses the children to show from whether that path is empty. clear goes
 * through setImage(null). The real path is a separate value that only its own setter and getter
 * touch.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnorio.ccpay.sdk.R;

import java.io.File;

public class AddImageView extends RelativeLayout {
    private ImageView defaultView;
    private ImageView imageView;
    private ImageView deleteView;

    private String imagePath;// 文件路径
    private String imageRealPath;

    /**
     * Package-private and filled only by the setters below, so same-package classes such as the
     * listeners made in init can read them.
     */
    OnClickListener onAddClickListener;
    OnClickListener onDeleteClickListener;

    public AddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.lion_layout_add_image, this);
        imageView = (ImageView) findViewById(R.id.lion_layout_add_image_img);
        deleteView = (ImageView) findViewById(R.id.lion_layout_add_image_delete);
        defaultView = (ImageView) findViewById(R.id.lion_layout_add_image_default);
        deleteView.setOnClickListener(new AddImageViewClickListener(this));
        defaultView.setOnClickListener(new AddImageViewItemClickListener(this));
    }

    /**
     * 根据当前数据刷新
     */
    private void updateVisibility() {
        // Null and empty both count as no image, so a cleared or fresh view shows only the
        // placeholder.
        if (TextUtils.isEmpty(imagePath)) {
            imageView.setVisibility(GONE);
            deleteView.setVisibility(GONE);
            defaultView.setVisibility(VISIBLE);
        } else {
            defaultView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            deleteView.setVisibility(VISIBLE);
        }
    }

    /**
     * 清除数据
     */
    public void clear() {
        setImage(null);
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(imagePath);
    }

    public String getImageRealPath() {
        return imageRealPath;
    }

    public void setImageRealPath(String imageRealPath) {
        this.imageRealPath = imageRealPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImage(File imageFile) {
        if (imageFile == null) {
            imageView.setImageDrawable(null);
            imagePath = null;
        } else {
            // The whole file is decoded at full size; if decoding yields a null bitmap the view is
            // blank, but the path is still stored and hasImage reports true.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
            imagePath = imageFile.getAbsolutePath();
        }

        updateVisibility();
    }


    public void setOnDeleteClickListener(OnClickListener listener) {
        onDeleteClickListener = listener;
    }

    public void setOnAddClickListener(OnClickListener listener) {
        onAddClickListener = listener;
    }
}
