/*
 * Event carrying the new page index, with value equality on it.
 */
package app.camera3;

public final class PageChanged extends PageEvent {
    public final int page;

    public PageChanged(int page) {
        this.page = page;
    }

    /**
     * Two events are equal exactly when their page numbers match, which agrees with hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageChanged)) {
            return false;
        }
        PageChanged pageChanged = (PageChanged) obj;
        return this.page == pageChanged.page;
    }

    public final int hashCode() {
        return Integer.hashCode(this.page);
    }

    public final String toString() {
        return "PageChanged(page=" + this.page + ")";
    }
}
