package ru.cymelio.launcher.gui.frames.main.news;

import java.util.concurrent.Callable;

/**
 * A piece of work for TaskRunner: execute() runs on its pool, onComplete() afterwards on the caller's thread.
 */
public abstract class Task implements Callable<Void> {
    public abstract void execute();

    public void onComplete() {
    }

    @Override
    public Void call() {
        execute();
        return null;
    }
}
