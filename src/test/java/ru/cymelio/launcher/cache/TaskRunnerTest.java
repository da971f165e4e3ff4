/*
 * Tests that TaskRunner.runAll runs every task's execute before any onComplete, and that it calls
 * each onComplete in the order the tasks were added.
 */
package ru.cymelio.launcher.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import ru.cymelio.launcher.gui.frames.main.news.Task;

class TaskRunnerTest {

    @Test
    void executesEveryTaskBeforeAnyOnComplete() {
        // Synchronized, because execute may run on pool threads at the same time.
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        TaskRunner runner = new TaskRunner();
        for (int i = 0; i < 6; i++) {
            String name = "t" + i;
            runner.add(new Task() {
                @Override
                public void execute() {
                    log.add("execute " + name);
                }

                @Override
                public void onComplete() {
                    log.add("complete " + name);
                }
            });
        }

        runner.runAll();

        assertEquals(12, log.size());
        for (int i = 0; i < 6; i++) {
            // The first six entries must be the executes, in any order. The completes follow in
            // the order the tasks were added.
            assertTrue(log.subList(0, 6).contains("execute t" + i));
            assertEquals("complete t" + i, log.get(6 + i));
        }
    }
}
