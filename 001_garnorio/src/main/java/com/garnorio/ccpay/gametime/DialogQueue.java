/*
 * Holds at most one dialog per priority and decides which one is visible: the highest key wins.
 * Every method except getInstance and clear first checks login; when logged out it empties the
 * queue and does nothing more. Callers enqueue, then show their dialog only if isTopPriority
 * holds. Dismiss handlers remove their entry and call showFirst to reveal the next one.
 */
package com.garnorio.ccpay.gametime;

import android.util.SparseArray;

import com.garnorio.ccpay.dialog.CommonDialog;
import com.garnorio.ccpay.sdk.SDK;

public class DialogQueue {

    private volatile static DialogQueue instance;

    /**
     * Keyed by priority. SparseArray keeps its keys in ascending order, and putting an existing
     * priority replaces that entry's dialog.
     */
    private SparseArray dialogs = new SparseArray();

    public static DialogQueue getInstance(){
        if(instance == null){
            synchronized (DialogQueue.class) {
                if(instance == null){
                    instance = new DialogQueue();
                }
            }
        }
        return instance;
    }

    public void clear(){
        if(dialogs != null && dialogs.size() > 0){
            dialogs.clear();
        }
    }

    public void refreshQueue(){
        if(!SDK.getInstance().isLogin()){
            clear();
            return;
        }
        for(int i=0; i < dialogs.size(); i++){
            QueuedDialog value = (QueuedDialog) dialogs.valueAt(i);
            // Each auth change hides the sure button on a priority-4 dialog, but only if it is a
            // CommonDialog.
            if(value.priority == 4){
                if(value.dialog instanceof CommonDialog) {
                    ((CommonDialog) value.dialog).setHideSureButton(true);
                }
            }
        }
    }

    public void enqueue(QueuedDialog queuedDialog){
        if(!SDK.getInstance().isLogin()){
            clear();
            return;
        }
        if(SDK.getInstance().isLogin()) {
            dialogs.put(queuedDialog.priority, queuedDialog);
        }
    }

    public void removeByPriority(int priority){
        if(!SDK.getInstance().isLogin()){
            clear();
            return;
        }
        dialogs.remove(priority);
    }

    public QueuedDialog first(){
        if(!SDK.getInstance().isLogin()){
            clear();
            return null;
        }
        QueuedDialog first = null;
        if(dialogs.size() > 0){
            // The last index holds the largest key: the dialog that isTopPriority lets show first.
            first = (QueuedDialog) dialogs.valueAt(dialogs.size() - 1);
        }
        return first;
    }

    public void showFirst(){
        if(!SDK.getInstance().isLogin()){
            clear();
            return;
        }
        QueuedDialog first = first();
        if(first != null && first.dialog != null && !first.dialog.isShowing()){
            first.dialog.show();
        }
    }

    /**
     * True when no queued entry has a higher priority, which includes an empty queue; e.g. with
     * {2, 4} queued, isTopPriority(3) is false and isTopPriority(4) is true.
     */
    public boolean isTopPriority(int priority){
        if(!SDK.getInstance().isLogin()){
            clear();
            return false;
        }
        boolean top = true;
        for(int i=0; i < dialogs.size(); i++){
            QueuedDialog value = (QueuedDialog) dialogs.valueAt(i);
            if(value.priority > priority){
                top = false;
                break;
            }
        }
        return top;
    }
}
