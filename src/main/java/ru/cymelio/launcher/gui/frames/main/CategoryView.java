/*
 * Shows one category's page in the scroll pane: select puts a new HtmlPane in the viewport at
 * once, then on a worker thread fills the category's content from the cache or the server and runs
 * the pane's retry callback.
 */
package ru.cymelio.launcher.gui.frames.main;

import java.util.ArrayList;
import java.util.List;

import ru.cymelio.launcher.cache.ImageCache;
import ru.cymelio.launcher.cache.TaskRunner;
import ru.cymelio.launcher.gui.components.FlatScrollPane;
import ru.cymelio.launcher.gui.components.HtmlPane;

/**
 * The page of the selected category: its HTML from the cache, else from the project's server.
 */
public class CategoryView extends FlatScrollPane {
    private Category category = null;

    public void select(Category category) {
        // A reference test: picking the same category again keeps its pane instead of rebuilding
        // it.
        if (category == this.category)
            return;
        this.category = category;
        HtmlPane pane = new HtmlPane(category);
        setViewportView(pane);

        new Thread(() -> {
            try {
                // The cache is tried first; the server is asked only when neither the field nor
                // the cache has content.
                if (category.content == null)
                    category.content = ImageCache.loadCached(category);
                if (category.content == null)
                    ImageCache.loadCategories(new ArrayList<>(List.of(category)));
                // The callback runs whether or not content was found; any exception is only
                // printed.
                TaskRunner runner = new TaskRunner();
                runner.add(pane.createRetryCallback());
                runner.runAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
