package com.belnetec.yinyuan.bean;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A queue that keeps only its newest limit elements: offering one more drops the oldest.
 */
public class LimitQueue<E> {
    private final int limit;
    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public synchronized void offer(E e) {
        if (queue.size() >= limit) {
            queue.poll();
        }
        queue.offer(e);
    }

    public synchronized ArrayList<E> getArrayList() {
        return new ArrayList<>(queue);
    }
}
