package com.torlavex.cm.ccm_client.components.tree;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ChoicesUpdatedEvent;
import com.torlavex.cm.ccm_client.util.listeners.ChoicesListener;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * A <code>ReleaseFavorites</code> class deals with the release favorites functionality. This provides methods
 * to find the favorite on the basis of release string, adding new release favorites, deleting the existing release
 * favorites, persisting data in preferences file, etc. Release favorites are ordered on the basis of how frequently
 * used these are.
 */
@Version("%full_filespec: ReleaseFavorites.java,10:java:BJ#1 %")
public class ReleaseFavorites {

    /** Release favorites object that is shared across the entire appliction. */
    private final static ReleaseFavorites releaseFavorites = new ReleaseFavorites();
    /** Threshold for the usage count. */
    private static final int THRESHOLD_USAGE_COUNT = 0;
    /** Maximum limit on storage. */
    private int maxLimitOnFavoritesStorage = 20;
    /** List of all the favorite releases. */
    private final List<FavoriteReleaseObject> releaseFavoritesList = Factories.arrayList();
    /** List of favorites that are currently visible on the GUI. */
    private final List<String> visibleFavorites = Factories.arrayList();
    /** Collection where all the favorites are backed up, before they can be modified. */
    private final List<String> backupRFList = Factories.arrayList();
    /** Temporary favorite list. */
    private List<String> temporaryReleaseFavoritesList;
    /** Maximum allowed favorites to be shown on the GUI. */
    private int maxAllowedFavoritesTobeShown = 8;
    /** Collection of all choiceListeners. */
    private final Collection<ChoicesListener> choiceListeners = Factories.arrayList();

    /**
     * Field initializers have already run here, so the lists exist when readPreferences fills them
     * through the FavoriteReleaseObject constructor.
     */
    protected ReleaseFavorites() {
        readPreferences();
    }

    /** Returns ReleaseFavorites Object. */
    public static ReleaseFavorites getReleaseFavoritesObject() {
        return releaseFavorites;
    }

    /**
     * <p>Add new or move existing rf. Creates new favorites entry with a usage count of 1, if not already present,
     * otherwise moves the existing favorite to the front of the list.
     *
     * @param release the development path name
     */
    public void addToReleaseFavorites(final String release) {
        // Placeholder labels and empty names are never stored as favorites.
        if (release == null
            || release.length() <= 0
            || release.equals("(none)")
            || release.equals(ReleaseTree.NO_RESUTS_LABEL)) {
            return;
        }
        FavoriteReleaseObject rfObject = getRFObject(release);

        // The backup must be taken before the list changes, so that savePreferences can compare
        // the new shown list against the old one and notify listeners only on a real change.
        backupReleaseFavorites();

        if (rfObject == null) {
            // The Release path did not exist, add it to the favorites with a count of 1
            releaseFavoritesList.add(0, new FavoriteReleaseObject(release, 1, false));
        } else {
            // The Release path did exist, move it to the front
            releaseFavoritesList.add(0, removeRFObject(release));
        }
        addToVisibleFavoritesList(release);
        savePreferences();
    }

    /**
     * <p>Add a permanent favorite to release favorites.</p>
     *
     * <p> If favorite is not already present, a new favorite is created with permanent state and added to the
     * release favorites.
     */
    public void addToPermanentReleaseFavorites(final String release) {

        // release must not be null. An entry that already exists keeps its permanent flag and
        // count. Nothing is backed up or saved here.
        if (release.equals(ReleaseTree.NO_RESUTS_LABEL))
            return;
        // If it does not exist yet, add it as a permanent favorite.
        FavoriteReleaseObject rfObject = getRFObject(release);

        if (rfObject == null) {
            rfObject = new FavoriteReleaseObject(release, 1, true);
            releaseFavoritesList.add(0, rfObject);
        }
        addToVisibleFavoritesList(release);

    }

    /** Remove the FavoriteObject from release favorites. */
    public void removeReleaseFavorite(final String release) {

        // This ones favorite is removed.
        removeRFObject(release);
        // Keeps the cached sorted list consistent without re-sorting; the order of the remaining
        // entries is unchanged.
        if (temporaryReleaseFavoritesList != null) temporaryReleaseFavoritesList.remove(release);
    }

    /**
     * @param release the development path name
     * @return true when the release is one of the favorites shown
     */
    public boolean isFavoriteRelease(final String release) {
        return getReleaseFavorites().contains(release);
    }

    /**
     * Removes the release from the favorites, permanent or not, and saves the favorites, so it is
     * no longer shown.
     *
     * @param release the development path name
     */
    public void removeReleaseFavoritePermanently(final String release) {
        backupReleaseFavorites();
        removeReleaseFavorite(release);
        savePreferences();
    }

    /**
     * <p>Release is deleted from the list of all release favorites. As a result deleted release will not be visible in
     * the GUI.</p>
     *
     * <p>Entry of the given release will be removed from the release favorites.</p>
     *
     * @param release the deleted release
     */
    public void releaseDeleted(String release) {
        backupReleaseFavorites();
        removeReleaseFavorite(release);
        savePreferences();
    }

    /** Returns a list of all Release Favorites which are sorted in descending order of usage. */
    private List<String> getAllSortedReleaseFavorites() {
        if (temporaryReleaseFavoritesList == null) {
            List<String> releaseFavoritesList = Factories.arrayList();
            // Get the Release Favorites and their usage counts
            Collections.sort(this.releaseFavoritesList);
            FavoriteReleaseObject currentFavorite;
            for (int i = 0; i < this.releaseFavoritesList.size(); i++) {
                currentFavorite = this.releaseFavoritesList.get(i);
                // Non-permanent entries with a count of 0 or less stay stored but are never
                // offered for display.
                if (currentFavorite.isPermanent() || currentFavorite.getCount() > 0) {
                    releaseFavoritesList.add(currentFavorite.getRelease());
                }

            }
            temporaryReleaseFavoritesList = releaseFavoritesList;
        }
        return temporaryReleaseFavoritesList;
    }

    /** This the class for representing each favorite release object. */
    class FavoriteReleaseObject implements Comparable<FavoriteReleaseObject> {

        /** Development line name with the path and release. */
        private final String release;
        /** Usage count of the release. */
        private int usageCount;
        /** Is a pemanent favorite or not. */
        private boolean permanent;

        /**
         * A constructor which creates our favorite object.
         *
         * @param release
         *            favorite release
         * @param usageCount
         *            usage count of the release
         * @param permanent
         *            whether this is a permanent favorite or not
         */
        FavoriteReleaseObject(String release, int usageCount, boolean permanent) {

            this.release = release;
            this.usageCount = usageCount;
            this.permanent = permanent;

            // Visibility is a side effect of construction: each new visible entry goes to the
            // front of visibleFavorites, so loading stored names a|b|c leaves visibleFavorites as
            // [c, b, a].
            if (permanent || this.usageCount > THRESHOLD_USAGE_COUNT) {
                addToVisibleFavoritesList(release);
            }
        }

        /** Adds this favorite release to the visible favorites if its <code>usageCount</code> is above the threshold. */
        public void incrementCount() {

            // usageCount is left as it is; this only re-adds the release to visibleFavorites when
            // it is above the threshold.
            if (usageCount > THRESHOLD_USAGE_COUNT) {
                addToVisibleFavoritesList(release);
            }
        }

        /** Returns the current usage <code>usageCount</code> for this favorite release. */
        public int getCount() {

            return usageCount;
        }

        /** Returns the <code>release</code> name of this favorite release. */
        public String getRelease() {

            return release;
        }

        /** Returns whether this favorite release is pemanent or not. */
        public boolean isPermanent() {

            return permanent;
        }

        /** Sets or unsets this favorite release as a permanent favorite. */
        public void setPermanent(boolean p) {
            permanent = p;
            if (permanent) {
                addToVisibleFavoritesList(release);
            }
            // A permanent release without usage gets a usage count of 1, so that it is saved to the preferences.
            if (permanent && usageCount <= 0) {
                usageCount = 1;
            }
        }

        /**
         * Implements comparision of usage's between two favorite releases. Permanent Favorite releases come first and
         * non-permanent favorite releases later.
         */
        public int compareTo(FavoriteReleaseObject f) {

            // If both are permanent, they are the same
            if (permanent && f.permanent) {
                return 0;
            }

            // The permanent one goes first
            if (permanent) {
                return -1;
            }
            if (f.permanent) {
                return 1;
            }

            // The rest is based on usage...
            if (usageCount < f.usageCount) {
                // This usageCount is less than the other usageCount
                return 1;
            }
            if (usageCount == f.usageCount) {
                // The usageCounts are the same
                return 0;
            }
            // This usageCount is greater than the other usageCount
            return -1;
        }
    }

    /** Save the Release Favorite preferences to the preferences file. */
    public void savePreferences() {

        // Save to the preferences file
        String rfNames = "";
        String rfUsageCounts = "";
        String rfStates = "";
        FavoriteReleaseObject currentFavorite;
        int rfCount = 0;
        for (int i = 0; i < releaseFavoritesList.size(); i++) {
            currentFavorite = releaseFavoritesList.get(i);

            // Entries at or below the threshold are not persisted. Each value is followed by '|',
            // e.g. names "a|b|", counts "3|1|", states "true|false|", so a name containing '|'
            // would not read back as one entry.
            if (currentFavorite.getCount() > THRESHOLD_USAGE_COUNT) {
                rfNames += currentFavorite.getRelease() + "|";
                rfUsageCounts += currentFavorite.getCount() + "|";
                rfStates += currentFavorite.isPermanent() + "|";
                rfCount++;
            }
        }
        CcmClient.setPreference("db.user.releasefavorites.names", rfNames);
        CcmClient.setPreference("db.user.releasefavorites.usagecounts", rfUsageCounts);
        CcmClient.setPreference("db.user.releasefavorites.states", rfStates);
        CcmClient.setPreference("db.user.releasefavorites.max", "" + maxAllowedFavoritesTobeShown);

        // notifyChoiceListeners asserts the event dispatch thread, so it is queued there rather
        // than run on the caller's thread.
        if (requiredToRefreshTree()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    notifyChoiceListeners();
                }

            });
        }
    }

    /** Reads the Release Favorite preferences from the preferences file. */
    public void readPreferences() {

        clear();
        String tempRFNames = CcmClient.getPreference("db.user.releasefavorites.names");
        String tempRFUsageCounts = CcmClient.getPreference("db.user.releasefavorites.usagecounts");
        String tempRFStates = CcmClient.getPreference("db.user.releasefavorites.states");
        if (tempRFNames != null && tempRFUsageCounts != null && tempRFStates != null) {
            StringTokenizer stNames = new StringTokenizer(tempRFNames, "|");
            StringTokenizer stUsageCounts = new StringTokenizer(tempRFUsageCounts, "|");
            StringTokenizer stStates = new StringTokenizer(tempRFStates, "|");

            // The three lists are read in parallel by position. Fewer count or state tokens than
            // names throws NoSuchElementException, and a non-numeric count throws
            // NumberFormatException. StringTokenizer skips empty tokens, so the trailing '|' and
            // an empty preference add nothing.
            while (stNames.hasMoreTokens()) {
                String rf = stNames.nextToken();
                Integer ui = new Integer(stUsageCounts.nextToken());
                boolean s = (stStates.nextToken().equals("true")) ? true : false;
                releaseFavoritesList.add(new FavoriteReleaseObject(rf, ui.intValue(), s));
            }
            incrementStorageLimit();
        }
        String tempRFMax = CcmClient.getPreference("db.user.releasefavorites.max");
        if (tempRFMax != null) {
            // A non-numeric stored value throws NumberFormatException.
            maxAllowedFavoritesTobeShown = new Integer(tempRFMax);
        }

        // The sorted cache is dropped so that the next read re-sorts the reloaded entries.
        temporaryReleaseFavoritesList = null;
    }

    /** Returns the current number of Release Favorites visible in the GUI. */
    public int getCountOfVisibleReleaseFavorites() {

        return visibleFavorites.size();
    }

    /** Returns the value of the maximum number of release favorites that can be shown on the GUI. */
    public int getValueOfMaxReleaseFavorites() {

        return maxAllowedFavoritesTobeShown;
    }

    /**
     * Updates the <code>maxAllowedFavoritesTobeShown</code> with the given argument.
     *
     * @param maxAllowedFavoritesTobeShown
     *            new maximum number of favorites that can be shown in the GUI.
     */
    public void setValueOfMaxReleaseFavorites(int maxAllowedFavoritesTobeShown) {

        this.maxAllowedFavoritesTobeShown = maxAllowedFavoritesTobeShown;
    }

    /** Returns the list of Release Favorites. The size is limited to <code>maxAllowedFavoritesTobeShown</code>. */
    public List<String> getReleaseFavorites() {

        List<String> shownReleaseFavorites = Factories.arrayList();
        List<String> allRF = getAllSortedReleaseFavorites();

        // A maximum of 0 or less yields an empty list.
        for (int i = 0; (i < allRF.size()) && (shownReleaseFavorites.size() < maxAllowedFavoritesTobeShown); i++) {
            shownReleaseFavorites.add(allRF.get(i));
        }
        return shownReleaseFavorites;
    }

    /** Returns the Release Favorite object for the release string. */
    private FavoriteReleaseObject getRFObject(final String release) {

        for (int i = 0; i < releaseFavoritesList.size(); i++) {
            if (releaseFavoritesList.get(i)
                                    .getRelease()
                                    .equals(release)) {
                return releaseFavoritesList.get(i);
            }
        }
        return null;
    }

    /**
     * Removes the Release Favorite object for the release string from <code>releaseFavoritesList</code> and
     * <code>visibleFavorites</code> collections.
     */
    private FavoriteReleaseObject removeRFObject(final String release) {

        for (int i = 0; i < releaseFavoritesList.size(); i++) {
            if (releaseFavoritesList.get(i).getRelease().equals(release)) {
                visibleFavorites.remove(release);
                // Only the first entry with this name is removed.
                return releaseFavoritesList.remove(i);
            }
        }
        return null;
    }

    /** Add the listener of choices. */
    public void addChoicesListener(ChoicesListener l) {
        synchronized (choiceListeners) {
            choiceListeners.add(l);
        }
    }

    /** Remove the listener of choices. */
    public void removeChoicesListener(ChoicesListener l) {
        synchronized (choiceListeners) {
            choiceListeners.remove(l);
        }
    }

    /** Notifies all the <code>ChoicesListener</code> to refresh the respective GUI selections. */
    private void notifyChoiceListeners() {
        GuiTools.assertEventDispatchThread();
        // Fire a new CHOICES_UPDATED event
        final ChoicesUpdatedEvent event = new ChoicesUpdatedEvent(this);
        final Collection<ChoicesListener> listenerList;
        synchronized (choiceListeners) {
            // The listeners are copied under the lock and called outside it, so a listener may add
            // or remove listeners during refreshChoices.
            listenerList = Factories.arrayList(choiceListeners);
        }
        for (final ChoicesListener listener : listenerList) {
            listener.refreshChoices(event);
        }
    }

    /** Verifiy if it is required to regenerate the Release Favorites group or not. */
    private boolean requiredToRefreshTree() {

        List<String> temporaryRFList = null;
        // Clears the cache so the current entries are re-sorted. The comparison depends on order
        // and ignores case, while getRFObject matches names exactly.
        temporaryReleaseFavoritesList = null;
        temporaryRFList = getReleaseFavorites();
        if (temporaryRFList.size() != backupRFList.size()) {
            return true;
        }
        for (int i = 0; i < temporaryRFList.size(); i++) {
            if (!temporaryRFList.get(i).equalsIgnoreCase(backupRFList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /** Updates the Release Favorites object <code>state</code> (permanent or temporary favorite). */
    public void updateReleaseFavorites(String release, boolean state) {

        // The release must already be a favorite, or this throws NullPointerException. Nothing is
        // saved here and the sorted cache is not cleared.
        FavoriteReleaseObject fr = getRFObject(release);
        fr.setPermanent(state);
    }

    /**
     * Returns the Release Favorite name for the given index of <code>visibleFavorites</code> collection.
     *
     * @param index
     *            position in the <code>visibleFavorites</code>
     * @return release name
     */
    public String getRelease(int index) {

        // Throws IndexOutOfBoundsException for an index outside visibleFavorites.
        return getRFObject(visibleFavorites.get(index)).getRelease();
    }

    /**
     * Returns the state of the Release Favorite object, with the given index of <code>visibleFavorites</code>
     * collection.
     *
     * @param index
     *            position in the <code>visibleFavorites</code>
     * @return state of the FavoritesObject(<code>True</code>, <code>False</code>)
     */
    public boolean isPermanent(int index) {

        return getRFObject(visibleFavorites.get(index)).isPermanent();
    }

    /**
     * Backups the <code>ReleaseFavorites</code> into <code>backupRFList</code> collection.
     */
    public void backupReleaseFavorites() {

        backupRFList.clear();
        backupRFList.addAll(getReleaseFavorites());
    }

    /**
     * Updates the <code>visibleFavorites</code> with the given release string.
     *
     * @param release
     *            release name to make visible
     */
    private void addToVisibleFavoritesList(String release) {
        if (!visibleFavorites.contains(release)) {
            // Newest first. The contains check keeps names unique, and a name already present is
            // not moved.
            visibleFavorites.add(0, release);
        }
        incrementStorageLimit();
    }

    /** clears the release favorites lists templist : <code>visibleFavorites</code> */
    private void clear() {
        // Walks backwards so removals do not shift the entries still to be visited. Entries with a
        // count of 0 or less survive a reload.
        for (int i = releaseFavoritesList.size() - 1; i >= 0; i--) {
            FavoriteReleaseObject fr = releaseFavoritesList.get(i);
            if (fr.getCount() > THRESHOLD_USAGE_COUNT) {
                releaseFavoritesList.remove(fr);
            }

        }
        visibleFavorites.clear();
    }

    /** returns total number of permanent favorites. */
    public int getCountOfPermanentFavorites() {
        int count = 0;
        for (int i = releaseFavoritesList.size() - 1; i >= 0; i--) {
            FavoriteReleaseObject fr = releaseFavoritesList.get(i);
            if (fr.isPermanent()) {
                count++;
            }

        }
        return count;
    }

    /** it's a limit on no of favorites to be persistend. */
    public int getMaxLimitOnFavoritesStorage() {
        return maxLimitOnFavoritesStorage;
    }

    /** Increases the maxLimitOnFavoritesStorage variable */
    public void incrementStorageLimit() {
        // Grows by 20 once the list is within 2 of the limit. For example, with a limit of 20 and
        // 19 entries, the limit becomes 39.
        if (releaseFavoritesList.size() > (maxLimitOnFavoritesStorage - 2)) {
            maxLimitOnFavoritesStorage = releaseFavoritesList.size() + 20;
        }
    }
}
