// Stand-in for Freshchat's FaqOptions (see Freshchat): which FAQ articles or categories to show, and
// whether the FAQ screens offer "contact us".
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub lacks the library's showFaqCategoriesAsGrid and filterContactUsByTags, and its options
 * are only stored for the SDK's own use.
 */
public class FaqOptions {

    public enum FilterType { ARTICLE, CATEGORY }

    private final List<String> tags = new ArrayList<>();
    private String title;
    private FilterType filterType = FilterType.CATEGORY;
    private boolean contactUsOnAppBar = true;
    private boolean contactUsOnFaqScreens = true;
    private boolean contactUsOnFaqNotHelpful = true;

    public FaqOptions showContactUsOnAppBar(boolean show) {
        contactUsOnAppBar = show;
        return this;
    }

    public FaqOptions showContactUsOnFaqScreens(boolean show) {
        contactUsOnFaqScreens = show;
        return this;
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean show) {
        contactUsOnFaqNotHelpful = show;
        return this;
    }

    public FaqOptions filterByTags(List<String> tags, String title, FilterType type) {
        this.tags.clear();
        if (tags != null) this.tags.addAll(tags);
        this.title = title;
        this.filterType = type;
        return this;
    }

    List<String> getTags() {
        return tags;
    }

    String getTitle() {
        return title;
    }

    FilterType getFilterType() {
        return filterType;
    }
}
