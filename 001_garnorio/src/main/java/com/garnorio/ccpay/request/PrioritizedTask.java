/*
 * Orders tasks by descending getPriority. compareTo returns -1 when this task's priority is
 * higher, so an ascending sort puts the higher numbers first.
 */
package com.garnorio.ccpay.request;

public abstract class PrioritizedTask implements Comparable{
    
    public abstract boolean execute();            //执行方法
    public abstract int getPriority();            //获取优先级
    
    @Override
    public int compareTo(Object other) {       //根据PrioritizedTask这个任务来比较优先级大小
        PrioritizedTask otherTask = (PrioritizedTask) other;
        return compareByPriority(otherTask);
    }
    
    public int compareByPriority(PrioritizedTask otherTask){
        // For priorities 8 and 5, the task with 8 compares as -1 and comes first.
        return getPriority() < otherTask.getPriority()?
                  1:
                  getPriority() > otherTask.getPriority()?
                      -1:
                      0;
    }
}
