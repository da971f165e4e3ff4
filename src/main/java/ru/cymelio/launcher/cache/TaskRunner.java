/*
 * Collects tasks and runs them all on four pooled threads, waiting until every one has finished.
 * After that, each task's onComplete runs on the calling thread in the order the tasks were added.
 * xorString is a standalone helper that XORs each character with one of two keys chosen by its
 * position.
 */
package ru.cymelio.launcher.cache;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.cymelio.launcher.gui.frames.main.news.Task;

public class TaskRunner {
    private ArrayList<Task> tasks = new ArrayList<>();

    /**
     * Characters are processed from the end in pairs, the last with k2 and the one before it with
     * k1, e.g. length 3 uses k2, k1, k2 for indices 2, 1, 0; since XOR is its own inverse,
     * applying it twice restores the input.
     */
    public static String xorString(String text){
        int k = (4<<3)^1;
        int l = text.length();
        char[] b = new char[l];
        int k1 = ((4<<4)^(1<<1));
        int k2 = (5 << 3) ^ (2 ^ 5);
        // walks backwards, alternating the two keys
        for(int i=l-1; i>=0; i--){
            b[i]=(char)(text.charAt(i)^k2);
            if(--i < 0){
                break;
            }
            b[i]=(char)(text.charAt(i)^k1);
        }
        return new String(b);
    }

    public void runAll(){
        ExecutorService exec = Executors.newFixedThreadPool(4);

        try{
            // invokeAll blocks until every task completes, so this requires Task to be a Callable;
            // if interrupted, onComplete still runs for all tasks.
            exec.invokeAll(tasks);
        }catch(InterruptedException ex){
            ex.printStackTrace();
        }

        exec.shutdown();

        // The list is never cleared, so a second runAll runs the same tasks again.
        for(Task task : tasks){
            task.onComplete();
        }
    }

    public void add(Task task){
        tasks.add(task);
    }
}
