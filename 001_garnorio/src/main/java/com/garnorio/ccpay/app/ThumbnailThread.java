/*
 * Builds video thumbnails in the background: holders enqueued by the list adapter are taken newest
 * first, createThumbnail caches a frame and loadThumbnail posts its display. The queue is guarded
 * by locking on itself, and the activity clears running to stop the loop.
 */
package com.garnorio.ccpay.app;

import android.annotation.SuppressLint;
import android.os.Build;

import com.garnorio.ccpay.bean.ImageItemHolder;

import java.util.LinkedList;

public class ThumbnailThread extends Thread {

    private LinkedList pendingVideos;
    boolean running;
    final VideoRecordListActivity activity;

    public ThumbnailThread(VideoRecordListActivity activity) {
        super();
        this.pendingVideos = new LinkedList();
        this.running = true;
        this.activity = activity;
    }

    public void enqueue(ImageItemHolder imageItemHolder) {
        // Holders already taken by run have selected set and are not queued again.
        if (!imageItemHolder.selected) {
            synchronized (pendingVideos) {
                pendingVideos.add(imageItemHolder);
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void run() {
        while (running) {
            while (true) {
                ImageItemHolder holder;
                synchronized (pendingVideos) {
                    // pollLast takes the most recently enqueued holder first.
                    holder = (ImageItemHolder) pendingVideos.pollLast();
                }
                if (holder == null) {
                    break;
                }
                holder.selected = true;
                if (activity.isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 10) {
                    activity.createThumbnail(holder.name, holder.value);
                    activity.loadThumbnail(holder.imageView, String.valueOf(holder.position), holder.value);
                }
            }
            try {
                // Once the queue is drained the thread sleeps 100 ms before polling again, until
                // running turns false.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        }
    }
}
