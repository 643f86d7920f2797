/*
 * Builds the string keys that stored values are saved under, and maps numeric event type ids to
 * and from their type names. The key methods fall into three groups. Some append
 * MultiProjectManager.getProjectKey(), so each project keeps separate values. Some end in one
 * fixed project suffix. A few have no suffix and are shared as they are. The static initializer
 * fills two SparseArrays once at class load, and typeIdOf, typeName and pluralTypeName only read
 * them after that.
 */
package com.allevan.android.goevent.goframework.util;

import android.util.SparseArray;

import com.allevan.android.goevent.modules.multiproject.MultiProjectManager;

public class StorageKeys {
	public static interface ValueSource {
		public int getValue();
	}

	/**
	 * Singular name for each event type id, filled in the static initializer. Ids 0 to 4 and 6 to
	 * 8 are present, 5 is not, and 4 and 6 share the name "venue".
	 */
	private static SparseArray<String> eventTypeNames;

    /**
     * Plural counterpart of eventTypeNames, keyed by the same ids and read only by pluralTypeName.
     */
    private static SparseArray<String> eventTypePluralNames;

	/**
	 * Per-project key: the prefix is joined with the current project key. With a project key of
	 * "abc" this returns "journey_shows_removed_abc", so values saved under one project are not
	 * seen in another.
	 */
	public static String journeyShowsRemovedKey() {
		return "journey_shows_removed_" + MultiProjectManager.getProjectKey();
	}
	public static String languageKey() {
		// The project key is read on every call and not cached, so after a change of project the
		// next call yields a different key.
		return "language_" + MultiProjectManager.getProjectKey();
	}
	public static String newBasicMetricsKey() {
		return "new_basic_metrics_" + MultiProjectManager.getProjectKey();
	}
	public static String newPushMetricsKey() {
		return "new_push_metrics_" + MultiProjectManager.getProjectKey();
	}
	public static String alertTimeBeforeKey() {
		return "alert_time_before_" + MultiProjectManager.getProjectKey();
	}

	// Ordering
	public static String orderingCurrentBasketKey() {
		// Basket and order history keys are also per project, so switching project does not carry
		// a basket over.
		return "ordering_current_basket_" + MultiProjectManager.getProjectKey();
	}
	public static String orderingHistoryKey() {
		return "ordering_history_" + MultiProjectManager.getProjectKey();
	}
    public static String pushTargetKey() {
		return "push_target_" + MultiProjectManager.getProjectKey();
	}
	public static String qrCodeGenericKey() {
		return "qr_code_generic_" + MultiProjectManager.getProjectKey();
	}
	public static String ratingKey() {
		return "rating_" + MultiProjectManager.getProjectKey();
	}
	public static String rootStateKey() {
		return "root_state_" + MultiProjectManager.getProjectKey();
	}
	public static String mapPersonalMarkersKey() {
		return "map_personal_markers_" + MultiProjectManager.getProjectKey();
	}
	public static String deezerVipLoungeFormCompletedKey() {
		return "deezerVipLoungeFormCompleted_" + MultiProjectManager.getProjectKey();
	}
	public static String friendsFavoritesPrefsKey() {
		return "friends_favorites_prefs_key_" + MultiProjectManager.getProjectKey();
	}
	public static String favoritesKey() {
		return "favorites_" + MultiProjectManager.getProjectKey();
	}
	public static String journeyShowsKey() {
		return "journey_shows_" + MultiProjectManager.getProjectKey();
	}
	public static String journeyEventsKey() {
		return "journey_events_" + MultiProjectManager.getProjectKey();
	}
	public static String journeyIsEnabledKey() {
		return "journey_is_enabled_" + MultiProjectManager.getProjectKey();
	}
	public static String journeyIsRunningKey() {
		return "journey_is_running_" + MultiProjectManager.getProjectKey();
	}
	public static String musicRecommenderUsedKey() {
		return "music_recommender_has_been_used_" + MultiProjectManager.getProjectKey();
	}
	
	/**
	 * This key and most of those that follow end in a fixed project suffix instead of the runtime
	 * project key. They stay the same whichever project is current.
	 */
	public static String tokenBagKey() {
		return "token_bag_welcometorockville-2022";
	}
	public static String locationPermissionIsSetKey() {
		return "location_permission_is_set_welcometorockville-2022";
	}
	public static String weezeventAccessTokenKey() {
		return "weezeventAccessToken_welcometorockville-2022";
	}
	public static String locationNeverAskAgainKey() {
		// No suffix: the same key is used whatever project is active.
		return "location_never_ask_again";
	}
    public static String weezeventSessionIdKey() {
		return "weezeventSessionId_welcometorockville-2022";
	}
	public static String locationPermissionKey() {
		return "location_permission_welcometorockville-2022";
	}
	public static String mapSearchResultIdKey() {
		return "map_search_result_id_welcometorockville-2022";
	}
	public static String mapSearchResultTypeKey() {
		return "map_search_result_type_welcometorockville-2022";
	}
	public static String gcmKey() {
		return "gcm_welcometorockville-2022";
	}
	public static String registeringBackoffKey() {
		// These four keys carry no suffix, so their stored values are shared by every project.
		return "registering_backoff";
	}
	public static String registrationIdKey() {
		return "registration_id";
	}
	public static String stateKey() {
		// Plain "state", distinct from stateWelcomeKey, which adds the fixed suffix.
		return "state";
	}
	public static String unregisteringBackoffKey() {
		return "unregistering_backoff";
	}

	public static String metricsKey() {
		return "metrics_welcometorockville-2022";
	}
	public static String multiProjectEditorialKey() {
		// This key and the left-menu key below end in their own fixed words rather than the
		// project suffix.
		return "multiProject_editorial";
	}
	public static String multiProjectKey() {
		return "multiProject_welcometorockville-2022";
	}
	public static String multiProjectLeftMenuKey() {
		return "multiProject_multiproject_left_menu";
	}
	public static String multiProjectAltKey() {
		// Uses a slash where multiProjectKey uses a hyphen, so the two keys address different
		// stored entries.
		return "multiProject_welcometorockville/2022";
	}

	public static String notificationIsSetKey() {
		return "notification_is_set_welcometorockville-2022";
	}
	public static String notificationKey() {
		return "notification_welcometorockville-2022";
	}
	public static String notificationPermissionKey() {
		return "notification_permission_welcometorockville-2022";
	}
	public static String notificationSoundKey() {
		return "notification_sound_welcometorockville-2022";
	}
	public static String advertisingIdKey() {
		return "advertising_id_welcometorockville-2022";
	}

	public static String notificationVibrationKey() {
		return "notification_vibration_welcometorockville-2022";
	}
	public static String onboardingIsFinishedKey() {
		return "onboarding_is_finished_welcometorockville-2022";
	}
	public static String applicationVersionKey() {
		return "application_version_welcometorockville-2022";
	}
	public static String optInsNotificationsKey() {
		return "opt_ins_notifications";
	}

	public static String bgLocationPerformedKey() {
		return "bg_location_performed_welcometorockville-2022";
	}

	public static String lastAlertDateKey() {
		return "last_alert_date_welcometorockville-2022";
	}

	public static String orderingLandingShownKey() {
		return "ordering_landing_shown_welcometorockville-2022";
	}

	public static String bluetoothActivatedKey() {
			return "bluetooth_activated_welcometorockville-2022";
	    }

	public static String bluetoothEnableRequiredKey() {
			return "bluetoth_enable_required_welcometorockville-2022";
		}

    public static String privacyAcceptedKey() {
            return "privacy_accepted_welcometorockville-2022";
        }

	public static String bluetoothIsSetKey() {
			return "bluetooth_is_set_welcometorockville-2022";
		}
    public static String photoPermissionIsSetKey() { return "photo_permission_is_set_welcometorockville-2022"; }
    public static String photoPermissionKey() { return "photo_permission_welcometorockville-2022"; }

	public static String audioQuizBestScoreKey() {
		// One of the few keys in this stretch built from the runtime project key, so best scores
		// are kept per project.
		return "audio_quiz_best_score_" + MultiProjectManager.getProjectKey();
	}
	public static String colocatorDisableKey() {
		return "colocatorDisable_welcometorockville-2022";
	}
	public static String consentKey() {
		return "consent_welcometorockville-2022";
	}
	public static String shareFavoritesKey() {
		return"share_favorites_welcometorockville-2022";
	}

	public static String deezerKey() {
		return "deezer_welcometorockville-2022";
	}
	public static String showVerifyLinkDialogKey() {
		return "show_verify_link_dialog_welcometorockville-2022";
	}

	public static String deezerPopupShownKey() {
		return "deezer_popup_shown_welcometorockville-2022";
	}
	public static String showclixAccountInfoKey() {
		return "showclix_account_info";
	}

	public static String showclixKey() {
		return "showclix_welcometorockville-2022";
	}
	public static String facebookKey() {
		return "facebook_welcometorockville-2022";
	}
	public static String soundKey() {
		return "sound_welcometorockville-2022";
	}
	public static String spotifyAccessTokenKey() {
		return "spotifyAccessToken_welcometorockville-2022";
	}
	public static String spotifyClientAccessTokenKey() {
		return "spotifyClientAccessToken_welcometorockville-2022";
	}
	public static String favoriteReminderAnimationPerformedKey() {
		return "favorite_reminder_animation_performed_welcometorockville-2022";
	}
	public static String spotifyClientTokenExpirationKey() {
		return "spotifyClientTokenExpiration_welcometorockville-2022";
	}
	public static String gcUserKey() {
		return "gc_user_welcometorockville-2022";
	}
	public static String spotifyIsPremiumKey() {
		return "spotifyIsPremium_welcometorockville-2022";
	}

	public static String gcUserIdKey() {
		// No suffix, unlike gcUserKey above, so this id is shared across projects.
		return "gc_user_id";
	}

	public static String spotifyRefreshTokenKey() {
		return "spotifyRefreshToken_welcometorockville-2022";
	}
	public static String spotifyTokenExpirationKey() {
		return "spotifyTokenExpiration_welcometorockville-2022";
	}
	public static String stateWelcomeKey() {
		return "state_welcometorockville-2022";
	}
	public static String teaserDisplayedKey() {
		return "teaser_displayed_welcometorockville-2022";
	}
	public static String termsOfUseKey() {
		return "termsofuse_welcometorockville-2022";
	}

	static {
		// Runs once when the class loads, before any lookup method can be called, so the arrays
		// are never null when read.
		eventTypeNames = new SparseArray<>();
		eventTypeNames.put(0, "event");
		eventTypeNames.put(1, "show");
		eventTypeNames.put(2, "artist");
		eventTypeNames.put(3, "performance");
		eventTypeNames.put(4, "venue");
		// Id 6 has the same name as id 4. typeName gives "venue" for both, but typeIdOf("venue")
		// can return only one of them.
		eventTypeNames.put(6, "venue");
        eventTypeNames.put(7, "html");
        eventTypeNames.put(8, "allevanAd");

        eventTypePluralNames = new SparseArray<>();
        eventTypePluralNames.put(0, "events");
        eventTypePluralNames.put(1, "shows");
        eventTypePluralNames.put(2, "artists");
        eventTypePluralNames.put(3, "performances");
        eventTypePluralNames.put(4, "venues");
        eventTypePluralNames.put(6, "venues");
        eventTypePluralNames.put(7, "htmls");
        eventTypePluralNames.put(8, "ads");
	}

	/**
	 * Scans the singular names in ascending key order and returns the first id whose name matches.
	 * For "venue" the scan reaches key 4 before key 6 and returns 4. A name not in the table, or
	 * null, falls through to 0, which is also the id of "event".
	 */
	public static int typeIdOf(String typeName) {
		int i = 0;
		for(int n = eventTypeNames.size(); i < n; i++) {
			// The stored value is the receiver, so a null typeName just compares unequal instead
			// of throwing.
			if(eventTypeNames.valueAt(i).equals(typeName)) {
				return eventTypeNames.keyAt(i);
			}
		}

		return 0;
	}

	/**
	 * Returns null for an id with no entry, such as 5 or a negative id.
	 */
	public static String typeName(int typeId) {
		return eventTypeNames.get(typeId);
	}

    public static String pluralTypeName(int typeId) {
        // Uses the same ids as typeName; for example, 2 gives "artists". Unknown ids give null
        // here too.
        return eventTypePluralNames.get(typeId);
    }
}
