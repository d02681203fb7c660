// Stand-in for RxLife's lifecycle-bound Observable (not served by any registry): a(observer)
// subscribes with delivery on the main thread and disposes the subscription when the owner is
// destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class f_2<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    f_2(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /** Does nothing if the owner is already destroyed when the main thread gets to it. */
    public void a(Observer<? super T> observer) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subscribe(observer);
        } else {
            MAIN.post(() -> subscribe(observer));
        }
    }

    private void subscribe(Observer<? super T> observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifeObserver<T> life = new LifeObserver<>(observer, lifecycle);
        lifecycle.addObserver(life);
        upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(life);
    }

    private static final class LifeObserver<T> implements Observer<T>, Disposable, LifecycleEventObserver {
        private final Observer<? super T> downstream;
        private final Lifecycle lifecycle;
        private volatile Disposable upstream;
        private volatile boolean disposed;

        LifeObserver(Observer<? super T> downstream, Lifecycle lifecycle) {
            this.downstream = downstream;
            this.lifecycle = lifecycle;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            if (disposed) {
                d.dispose();
            }
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (!disposed) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!disposed) {
                disposed = true;
                stopWatching();
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (!disposed) {
                disposed = true;
                stopWatching();
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            if (!disposed) {
                disposed = true;
                Disposable d = upstream;
                if (d != null) {
                    d.dispose();
                }
                stopWatching();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        // The lifecycle may only be touched on the main thread.
        private void stopWatching() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                lifecycle.removeObserver(this);
            } else {
                MAIN.post(() -> lifecycle.removeObserver(this));
            }
        }
    }
}
