/*
 * Turns string-keyed calls with JSON bodies into GetSocial SDK calls and sends the results back as
 * JSON strings, for a caller that only exchanges strings. callSync runs immediate calls and
 * returns the serialized result. callAsync parses the body into SDK query or request objects and
 * reports success and failure through two string callbacks. registerListener attaches SDK
 * listeners that push serialized events into one callback. All conversion goes through Getson,
 * whose custom serializers and deserializers for bitmaps, media, enums, dates, badges and
 * notification content are registered once, in the static block, when the class loads.
 */
package im.getsocial.sdk.json;

import android.graphics.Bitmap;
import android.util.Base64;

import im.getsocial.sdk.Analytics;
import im.getsocial.sdk.Callback;
import im.getsocial.sdk.Communities;
import im.getsocial.sdk.FailureCallback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.Invites;
import im.getsocial.sdk.Notifications;
import im.getsocial.sdk.PromoCodes;
import im.getsocial.sdk.UnityEvents;
import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.SimplePagingQuery;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.AddGroupMembersQuery;
import im.getsocial.sdk.communities.AnnouncementsQuery;
import im.getsocial.sdk.communities.ChatId;
import im.getsocial.sdk.communities.ChatMessageContent;
import im.getsocial.sdk.communities.ChatMessagesPagingQuery;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.ConflictUser;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.FollowQuery;
import im.getsocial.sdk.communities.FollowersQuery;
import im.getsocial.sdk.communities.FriendsQuery;
import im.getsocial.sdk.communities.GroupContent;
import im.getsocial.sdk.communities.GroupsQuery;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.LabelsQuery;
import im.getsocial.sdk.communities.MemberStatus;
import im.getsocial.sdk.communities.MembersQuery;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.ReactionsQuery;
import im.getsocial.sdk.communities.RemoveActivitiesQuery;
import im.getsocial.sdk.communities.RemoveGroupMembersQuery;
import im.getsocial.sdk.communities.RemoveGroupsQuery;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.communities.Role;
import im.getsocial.sdk.communities.SearchQuery;
import im.getsocial.sdk.communities.TagsQuery;
import im.getsocial.sdk.communities.TopicsQuery;
import im.getsocial.sdk.communities.UpdateGroupMembersQuery;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.communities.UserUpdate;
import im.getsocial.sdk.communities.UserUpdateFactory;
import im.getsocial.sdk.communities.UsersQuery;
import im.getsocial.sdk.communities.VotesQuery;
import im.getsocial.sdk.iap.PurchaseData;
import im.getsocial.sdk.internal.core.errors.ErrorConverter;
import im.getsocial.sdk.internal.core.logging.Logger;
import im.getsocial.sdk.internal.core.logging.LoggerFactory;
import im.getsocial.sdk.internal.media.model.MediaSource;
import im.getsocial.sdk.internal.media.model.MediaType;
import im.getsocial.sdk.internal.images.BitmapCompressor;
import im.getsocial.sdk.internal.unity.BitmapFactory;
import im.getsocial.sdk.invites.InviteContent;
import im.getsocial.sdk.invites.LocalizableText;
import im.getsocial.sdk.invites.ReferralData;
import im.getsocial.sdk.invites.ReferralUsersQuery;
import im.getsocial.sdk.json.serializer.Getson;
import im.getsocial.sdk.json.serializer.Key;
import im.getsocial.sdk.media.MediaAttachment;
import im.getsocial.sdk.media.MediaUtils;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationContent;
import im.getsocial.sdk.notifications.NotificationContents;
import im.getsocial.sdk.notifications.NotificationContext;
import im.getsocial.sdk.notifications.NotificationsQuery;
import im.getsocial.sdk.notifications.SendNotificationTarget;
import im.getsocial.sdk.notifications.internal.model.NotificationContentRequest;
import im.getsocial.sdk.promocodes.PromoCodeContent;
import im.getsocial.sdk.remote.api.model.UserUpdateRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSocialJson {

  /**
   * Used for debug traces of responses and caught exceptions, for errors on unknown keys and
   * failed calls, and for warnings on images that fail to decode.
   */
  private static final Logger log = LoggerFactory.getLogger("JSON");

  static {
    // Registration happens in the static initializer, so any Getson conversion made by this
    // class's methods already sees these handlers.
    Getson.registerCustomSerializer(Bitmap.class,
        GetSocialJson::serializeBitmap); // Converts bitmap to base64 encoded string

    // Attachments are written as a JSON object with URL and media fields rather than through
    // Getson's default field mapping.
    Getson.registerCustomSerializer(MediaAttachment.class,
        GetSocialJson::serializeMediaAttachment);

    // The enum deserializers below read the numeric value; only CommunitiesAction also accepts a
    // name.
    Getson.registerCustomDeserializer(CommunitiesAction.class, GetSocialJson::deserializeCommunitiesAction);
    Getson.registerCustomDeserializer(MemberStatus.class, GetSocialJson::deserializeMemberStatus);
    Getson.registerCustomDeserializer(Role.class, GetSocialJson::deserializeRole);
    Getson.registerCustomDeserializer(CommunitiesEntityType.class, GetSocialJson::deserializeEntityType);

    // Role and entity type serialize to getValue, the same integer their deserializers read, so
    // these values round-trip.
    Getson.registerCustomSerializer(Role.class, Role::getValue);
    Getson.registerCustomSerializer(CommunitiesEntityType.class, CommunitiesEntityType::getValue);

    // User updates and notification content are first parsed into request models and then
    // converted by their factories.
    Getson.registerCustomDeserializer(UserUpdate.class, GetSocialJson::deserializeUserUpdate);
    Getson.registerCustomDeserializer(MediaSource.class, GetSocialJson::deserializeMediaSource);
    Getson.registerCustomDeserializer(MediaAttachment.class, GetSocialJson::deserializeMediaAttachment);

    Getson.registerCustomDeserializer(NotificationContent.class, GetSocialJson::deserializeNotificationContent);

    Getson.registerCustomSerializer(LocalizableText.class, GetSocialJson::serializeLocalizableText);

    // Dates arrive as Unix seconds and are registered here so every Date field in parsed models
    // uses that rule.
    Getson.registerCustomDeserializer(Date.class, GetSocialJson::deserializeDate);

    Getson.registerCustomDeserializer(NotificationContent.Badge.class, GetSocialJson::deserializeBadge);
  }

  /**
   * Compresses through BitmapCompressor and encodes the bytes with Base64.DEFAULT, which inserts
   * line breaks into long output; a null bitmap serializes to null.
   */
  private static Object serializeBitmap(Bitmap bmp) {
    if (bmp == null) {
      return null;
    }

    return Base64.encodeToString(BitmapCompressor.compress(bmp), Base64.DEFAULT);
  }

  private static Object serializeMediaAttachment(MediaAttachment mediaAttachment) {
    if (mediaAttachment == null) {
      return null;
    }

    // org.json removes a key whose value is put as null, so an attachment without a video URL has
    // no videoUrl key rather than a null one.
    JSONObject attachmentDict = new JSONObject();
    try {
      attachmentDict.put("imageUrl", mediaAttachment.getImageUrl());
      attachmentDict.put("videoUrl", mediaAttachment.getVideoUrl());
      attachmentDict.put("video", MediaUtils.getMedia(mediaAttachment, MediaType.VIDEO));
      attachmentDict.put("image", MediaUtils.getMedia(mediaAttachment, MediaType.IMAGE));
    } catch (JSONException e) {
      log.debug(e);
    }

    return attachmentDict;
  }

  /**
   * Accepts either the numeric value or the action name; any other type, null included, yields
   * null rather than an error.
   */
  private static CommunitiesAction deserializeCommunitiesAction(Object object) {
    if (object instanceof Number) {
      return CommunitiesAction.findByValue(((Number) object).intValue());
    }
    else if (object instanceof String) {
      return CommunitiesAction.findByName((String) object);
    }
    return null;
  }

  /**
   * Only numbers are understood; a string or null gives null.
   */
  private static MemberStatus deserializeMemberStatus(Object object) {
    if (object instanceof Number) {
      return MemberStatus.findByValue(((Number) object).intValue());
    }
    return null;
  }

  /**
   * Same rule as member status: numbers only, anything else gives null.
   */
  private static Role deserializeRole(Object object) {
    if (object instanceof Number) {
      return Role.findByValue(((Number) object).intValue());
    }
    return null;
  }

  /**
   * Numbers only; the serializer registered for this type writes the same value back.
   */
  private static CommunitiesEntityType deserializeEntityType(Object object) {
    if (object instanceof Number) {
      return CommunitiesEntityType.findByValue(((Number) object).intValue());
    }
    return null;
  }

  /**
   * The value must be a JSON object or the cast throws; it is parsed into the request model so
   * UserUpdateFactory can build the public UserUpdate.
   */
  private static UserUpdate deserializeUserUpdate(Object object) {
    return UserUpdateFactory.create(Getson.fromJson((JSONObject)object, UserUpdateRequest.class));
  }

  /**
   * Takes the first non-null field in the order image, video, imageUrl, videoUrl, so inline base64
   * data wins over URLs: for {"video":"...","imageUrl":"u"} the result is a video from bytes.
   * isNull is true both for a missing key and for JSON null, and an object with none of the four
   * fields gives null.
   */
  private static MediaSource deserializeMediaSource(Object object) {
    try {
      if (object == null) {
        return null;
      }

      JSONObject jsonObject = (JSONObject) object;
      if (!jsonObject.isNull("image")) {
        String base64Image = jsonObject.getString("image");
        byte[] image = Base64.decode(base64Image, Base64.DEFAULT);
        return MediaSource.imageFromBytes(image);
      }

      if (!jsonObject.isNull("video")) {
        String base64Video = jsonObject.getString("video");
        byte[] video = Base64.decode(base64Video, Base64.DEFAULT);
        return MediaSource.videoFromBytes(video);
      }

      if (!jsonObject.isNull("imageUrl")) {
        String strImageUrl = jsonObject.getString("imageUrl");
        return MediaSource.imageFromUrl(strImageUrl);
      }

      if (!jsonObject.isNull("videoUrl")) {
        String strVideoUrl = jsonObject.getString("videoUrl");
        return MediaSource.videoFromUrl(strVideoUrl);
      }

      return null;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * @return - converts JSON back to MediaAttachment
   */
  private static MediaAttachment deserializeMediaAttachment(Object object) {
    // Getson converts through the MediaSource deserializer registered in the static block, so the
    // same field order applies; no usable source means no attachment.
    MediaSource mediaSource = Getson.fromJson((JSONObject)object, MediaSource.class);
    if (mediaSource == null) {
      return null;
    }

    return MediaUtils.toAttachment(mediaSource);
  }

  private static NotificationContent deserializeNotificationContent(Object object) {
    return NotificationContents.create(Getson.fromJson((JSONObject) object, NotificationContentRequest.class));
  }

  private static Object serializeLocalizableText(LocalizableText localizableText) {
    // The value serialized is whatever getLocalisedString returns.
    Object localisedString = localizableText.getLocalisedString();
    return localisedString;
  }

  /**
   * Treats the number as Unix seconds and multiplies by 1000 for the millisecond Date constructor,
   * so 5 becomes 5000 ms. Zero counts as absent and gives null, as does any non-numeric value such
   * as a string.
   */
  private static Date deserializeDate(Object object) {
    if (!(object instanceof Number)) {
      return null;
    }

    Number number = (Number) object;
    if (number.longValue() == 0) {
      return null;
    }

    return new Date(number.longValue() * 1000 );
  }

  /**
   * A non-zero increase takes priority; otherwise value, then badge, sets an absolute count. For
   * {"increase":0,"value":3} the zero increase is skipped and the badge is set to 3, while
   * {"increase":2,"value":3} increases it by 2. An object with none of these keys gives null, and
   * a non-integer value makes getInt throw, which is rethrown.
   */
  private static NotificationContent.Badge deserializeBadge(Object object) {
    try {
      if (object == null) {
        return null;
      }

      JSONObject jsonObject = (JSONObject) object;

      if (!jsonObject.isNull("increase") && jsonObject.getInt("increase") != 0) {
        return NotificationContent.Badge.increaseBy(jsonObject.getInt("increase"));
      } else if (!jsonObject.isNull("value")) {
        return NotificationContent.Badge.setTo(jsonObject.getInt("value"));
      } else if (!jsonObject.isNull("badge")) {
        return NotificationContent.Badge.setTo(jsonObject.getInt("badge"));
      }

      return null;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Resolves the key in two steps: a switch on key.hashCode(), with an equals check that guards
   * against hash collisions, picks a small index, and a second switch on that index makes the SDK
   * call. The result is serialized with Getson. A null serialization returns null, and any
   * exception, checked or not, escapes to the caller through sneakyThrow.
   */
  @SuppressWarnings("ConstantConditions")
  public static String callSync(String key, String json) {
    try {
      // Indices that do not assign a result leave this initial false in place.
      Object result = false;
      // Stays -1 when no key matches, which sends control to the default branch: it logs the error
      // and returns null.
      byte methodIndex = -1;
      // Each case label is the String.hashCode of the exact key tested in its body. Adding a
      // method needs a new hash case with a matching equals and a new index case in the second
      // switch.
      switch (key.hashCode()) {
        case -1971980625:
          if (key.equals("GetSocial.setLanguage")) {
            methodIndex = 6;
          }
          break;
        case -1883400797:
          if (key.equals("GetSocial.getLanguage")) {
            methodIndex = 4;
          }
          break;
        case -1584566199:
          if (key.equals("GetSocial.handleAction")) {
            methodIndex = 3;
          }
          break;
        case -1468717345:
          if (key.equals("GetSocial.isInitialized")) {
            methodIndex = 5;
          }
          break;
        case -1458139463:
          if (key.equals("GetSocial.getCurrentUser")) {
            methodIndex = 0;
          }
          break;
        case -1398497582:
          if (key.equals("CurrentUser.isBanned")) {
            methodIndex = 2;
          }
          break;
        case -1151992235:
          if (key.equals("GetSocial.handleOnStartUnityEvent")) {
            methodIndex = 7;
          }
          break;
        case -603722723:
          if (key.equals("GetSocial.isTestDevice")) {
            methodIndex = 10;
          }
          break;
        case -578466671:
          if (key.equals("CurrentUser.getBanInfo")) {
            methodIndex = 1;
          }
          break;
        case -367615770:
          if (key.equals("Analytics.trackCustomEvent")) {
            methodIndex = 13;
          }
          break;
        case 573517754:
          if (key.equals("Invites.registerPlugin")) {
            methodIndex = 15;
          }
          break;
        case 616904155:
          if (key.equals("GetSocial.init")) {
            methodIndex = 9;
          }
          break;
        case 839380060:
          if (key.equals("GetSocial.getDeviceId")) {
            methodIndex = 11;
          }
          break;
        case 1170255218:
          if (key.equals("GetSocial.removeOnCurrentUserChangedListener")) {
            methodIndex = 8;
          }
          break;
        case 1645583551:
          if (key.equals("Notifications.registerDevice")) {
            methodIndex = 14;
          }
          break;
        case 1985145572:
          if (key.equals("Analytics.trackPurchase")) {
            methodIndex = 12;
          }
      }
      switch (methodIndex) {
        case 0:
          result = GetSocial.getCurrentUser();
          break;
        case 1:
          // With no current user, ban info reads as null and isBanned as false instead of failing.
          result = GetSocial.getCurrentUser() == null ? null : GetSocial.getCurrentUser().getBanInfo();
          break;
        case 2:
          result = GetSocial.getCurrentUser() == null ? Boolean.valueOf(false) : GetSocial.getCurrentUser().isBanned();
          break;
        case 3:
          // The body is parsed as an Action object; a null or "null" body passes null to handle.
          GetSocial.handle(parse(json, Action.class));
          result = null;
          break;
        case 4:
          result = GetSocial.getLanguage();
          break;
        case 5:
          result = Boolean.valueOf(GetSocial.isInitialized());
          break;
        case 6:
          // The raw body string is the argument here, not parsed JSON, and setLanguage's boolean
          // outcome becomes the result.
          result = Boolean.valueOf(GetSocial.setLanguage(json));
          break;
        case 7:
          UnityEvents.onStart();
          result = null;
          break;
        case 8:
          // The raw body is passed unparsed as the listener to remove.
          GetSocial.removeOnUserChangedListener(json);
          result = null;
          break;
        case 9:
          // The body is handed to init unparsed; callAsync has the identity-based variant.
          GetSocial.init(json);
          result = null;
          break;
        case 10:
          result = Boolean.valueOf(GetSocial.Device.isTestDevice());
          break;
        case 11:
          result = GetSocial.Device.getIdentifier();
          break;
        case 12:
          // The body must be a JSON object matching PurchaseData's keys, and the tracking call's
          // return value becomes the result.
          result = Analytics.trackPurchaseEvent((PurchaseData)Getson.fromJson(new JSONObject(json), PurchaseData.class));
          break;
        case 13:
          // The body is an object with eventName and eventData keys, mapped through
          // CustomEventRequest.
          CustomEventRequest request = Getson.fromJson(new JSONObject(json), CustomEventRequest.class);
          result = Analytics.trackCustomEvent(request.eventName, request.eventData);
          break;
        case 14:
          Notifications.registerDevice();
          result = null;
          break;
        case 15:
          break;
        default:
          log.error("Unknown method " + key + " {" + json + "}");
          result = null;
      }

      // Serialization happens once for every branch, so a new index case only has to set result.
      Object arg = Getson.toJson(result);
      return arg == null ? null : arg.toString();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Dispatches asynchronous SDK calls by key. Successful results are serialized by sendResponse
   * and passed to jsonCallback. SDK failures, and any Exception thrown while parsing or
   * dispatching, become a GetSocialError that is serialized and passed to errorCallback. Cases
   * that need a current user do nothing when there is none, so neither callback fires.
   */
  public static void callAsync(String key,
                               String json,
                               final Callback<String> jsonCallback,
                               final Callback<String> errorCallback) {

    // Wraps the string error callback once, so SDK failures and exceptions caught below share the
    // same JSON error path.
    final FailureCallback failureCallback = error -> sendError(errorCallback, error);

    try {
      // A raw Callback, so the one lambda accepts any result type, the ConflictUser from
      // addIdentity included; every value is serialized in sendResponse.
      Callback callback = result -> sendResponse(jsonCallback, result);
      // Read once before the switch; the CurrentUser cases below use this snapshot and silently
      // skip their call when it is null.
      CurrentUser currentUser = GetSocial.getCurrentUser();

      switch (key) {
        case "GetSocial.initWithIdentity":
          // A completion with no value is reported as a null string via sendNull.
          GetSocial.init(parse(json, Identity.class), () -> sendNull(callback), failureCallback);
          break;

        case "CurrentUser.addIdentity":
          if (currentUser != null) {
            // Three outcomes: plain success sends null, an identity conflict sends the serialized
            // ConflictUser through the same callback, and errors go to failureCallback.
            currentUser.addIdentity(parse(json, Identity.class), () -> sendEmpty(callback), user -> sendConflictUser(callback, user), failureCallback);
          }
          break;

        case "CurrentUser.removeIdentity":
          if (currentUser != null) {
            // The raw body string is passed unparsed, not as JSON.
            currentUser.removeIdentity(json, () -> sendNull(callback), failureCallback);
          }
          break;

        case "CurrentUser.updateDetails":
          if (currentUser != null) {
            currentUser.updateDetails(parse(json, UserUpdate.class), () -> sendNull(callback), failureCallback);
          }
          break;

        case "CurrentUser.refresh":
          if (currentUser != null) {
            currentUser.refresh(() -> sendNull(callback), failureCallback);
          }
          break;

        case "GetSocial.switchUser":
          GetSocial.switchUser(parse(json, Identity.class), () -> sendNull(callback), failureCallback);
          break;

        case "GetSocial.resetUser":
          GetSocial.resetUser(() -> sendNull(callback), failureCallback);
          break;

        case "GetSocial.resetUserWithoutInit":
          GetSocial.reset(() -> sendNull(callback), failureCallback);
          break;

        case "Communities.search":
          // Paged calls expect {"query":{...},"limit":n,"next":cursor}; see parsePagingQuery for
          // the defaults.
          Communities.search(parsePagingQuery(json, SearchQuery.class), callback, failureCallback);
          break;

        case "Communities.getActivities":
          Communities.getActivities(parsePagingQuery(json, ActivitiesQuery.class), callback, failureCallback);
          break;

        case "Communities.getAnnouncements":
          // Non-paged queries and count calls take the query object itself as the body.
          Communities.getAnnouncements(parse(json, AnnouncementsQuery.class), callback, failureCallback);
          break;

        case "Communities.getActivity":
          // The body is the raw activity identifier string, not JSON; getTopic and getGroup below
          // follow the same rule.
          Communities.getActivity(json, callback, failureCallback);
          break;

        case "Communities.postActivity":
          PostActivityRequest request = parse(json, PostActivityRequest.class);
          Communities.postActivity(request.content, request.target, callback, failureCallback);
          break;

        case "Communities.updateActivity":
          UpdateActivityRequest updateActivityRequest = parse(json, UpdateActivityRequest.class);
          // The SDK takes the target before the content here, the reverse of postActivity.
          Communities.updateActivity(updateActivityRequest.target, updateActivityRequest.content, callback, failureCallback);
          break;

        case "Communities.removeActivities":
          Communities.removeActivities(parse(json, RemoveActivitiesQuery.class), () -> sendNull(callback), failureCallback);
          break;

        case "Communities.getReactions":
          Communities.getReactions(parsePagingQuery(json, ReactionsQuery.class), callback, failureCallback);
          break;

        case "Communities.addReaction":
          ReactionRequest addReactionRequest = parse(json, ReactionRequest.class);
          Communities.addReaction(addReactionRequest.reaction, addReactionRequest.activityId, () -> sendNull(callback), failureCallback);
          break;

        case "Communities.setReaction":
          ReactionRequest setReactionRequest = parse(json, ReactionRequest.class);
          Communities.setReaction(setReactionRequest.reaction, setReactionRequest.activityId, () -> sendNull(callback), failureCallback);
          break;

        case "Communities.removeReaction":
          ReactionRequest removeReactionRequest = parse(json, ReactionRequest.class);
          Communities.removeReaction(removeReactionRequest.reaction, removeReactionRequest.activityId, () -> sendNull(callback), failureCallback);
          break;

        case "Communities.bookmark":
          // The bookmark calls reuse ReactionRequest and read only its activityId.
          Communities.bookmark(parse(json, ReactionRequest.class).activityId, () -> sendNull(callback), failureCallback);
          break;

        case "Communities.removeBookmark":
          Communities.removeBookmark(parse(json, ReactionRequest.class).activityId, () -> sendNull(callback), failureCallback);
          break;

        case "Communities.getVotes":
          Communities.getVotes(parsePagingQuery(json, VotesQuery.class), callback, failureCallback);
          break;

        case "Communities.addVotes":
          VotesRequest addVotesRequest = parse(json, VotesRequest.class);
          // pollOptionIds is a Set, so ids repeated in the JSON array count once.
          Communities.addVotes(addVotesRequest.pollOptionIds, addVotesRequest.activityId, () -> sendNull(callback), failureCallback);
          break;

        case "Communities.setVotes":
          VotesRequest setVotesRequest = parse(json, VotesRequest.class);
          Communities.setVotes(setVotesRequest.pollOptionIds, setVotesRequest.activityId, () -> sendNull(callback), failureCallback);
          break;

        case "Communities.removeVotes":
          VotesRequest removeVotesRequest = parse(json, VotesRequest.class);
          Communities.removeVotes(removeVotesRequest.pollOptionIds, removeVotesRequest.activityId, () -> sendNull(callback), failureCallback);
          break;

        case "Communities.getTags":
          Communities.getTags(parsePagingQuery(json, TagsQuery.class), callback, failureCallback);
          break;

        case "Communities.getTagsCount":
          Communities.getTagsCount(parse(json, TagsQuery.class), callback, failureCallback);
          break;

        case "Communities.getLabels":
          Communities.getLabels(parsePagingQuery(json, LabelsQuery.class), callback, failureCallback);
          break;

        case "Communities.getLabelsCount":
          Communities.getLabelsCount(parse(json, LabelsQuery.class), callback, failureCallback);
          break;

        case "Communities.reportActivity":
          ReportActivityRequest reportActivityRequest = parse(json, ReportActivityRequest.class);
          Communities.reportActivity(reportActivityRequest.activityId, reportActivityRequest.reason, reportActivityRequest.explanation, () -> sendNull(callback), failureCallback);
          break;

        case "Communities.addFriends":
          Communities.addFriends(parse(json, UserIdList.class), callback, failureCallback);
          break;

        case "Communities.removeFriends":
          Communities.removeFriends(parse(json, UserIdList.class), callback, failureCallback);
          break;

        case "Communities.getFriends":
          Communities.getFriends(parsePagingQuery(json, FriendsQuery.class), callback, failureCallback);
          break;

        case "Communities.getFriendsCount":
          Communities.getFriendsCount(parse(json, FriendsQuery.class), callback, failureCallback);
          break;

        case "Communities.getSuggestedFriends":
          // Suggested friends and chats take only limit and next, with no query object.
          Communities.getSuggestedFriends(parseSimplePagingQuery(json), callback, failureCallback);
          break;

        case "Communities.areFriends":
          Communities.areFriends(parse(json, UserIdList.class), callback, failureCallback);
          break;

        case "Communities.setFriends":
          Communities.setFriends(parse(json, UserIdList.class), callback, failureCallback);
          break;

        case "Communities.isFriend":
          Communities.isFriend(parse(json, UserId.class), callback, failureCallback);
          break;

        case "Communities.isFollowing":
          FollowRequest followRequest = parse(json, FollowRequest.class);
          Communities.isFollowing(followRequest.userId, followRequest.query, callback, failureCallback);
          break;

        case "Communities.getUsers":
          Communities.getUsers(parsePagingQuery(json, UsersQuery.class), callback, failureCallback);
          break;

        case "Communities.getUsersByIds":
          // Same SDK method name as getUsers above, but this overload takes an explicit id list
          // instead of a paged query.
          Communities.getUsers(parse(json, UserIdList.class), callback, failureCallback);
          break;

        case "Communities.getUserById":
          Communities.getUser(parse(json, UserId.class), callback, failureCallback);
          break;

        case "Communities.getUsersCount":
          Communities.getUsersCount(parse(json, UsersQuery.class), callback, failureCallback);
          break;

        case "Communities.getTopics":
          Communities.getTopics(parsePagingQuery(json, TopicsQuery.class), callback, failureCallback);
          break;

        case "Communities.getTopic":
          Communities.getTopic(json, callback, failureCallback);
          break;

        case "Communities.getTopicsCount":
          Communities.getTopicsCount(parse(json, TopicsQuery.class), callback, failureCallback);
          break;

        case "Communities.follow":
          Communities.follow(parse(json, FollowQuery.class), callback, failureCallback);
          break;

        case "Communities.unfollow":
          Communities.unfollow(parse(json, FollowQuery.class), callback, failureCallback);
          break;

        case "Communities.getFollowers":
          Communities.getFollowers(parsePagingQuery(json, FollowersQuery.class), callback, failureCallback);
          break;

        case "Communities.getFollowersCount":
          Communities.getFollowersCount(parse(json, FollowersQuery.class), callback, failureCallback);
          break;

        case "Communities.createGroup":
          Communities.createGroup(parse(json, GroupContent.class), callback, failureCallback);
          break;

        case "Communities.updateGroup":
          UpdateGroupRequest updateGroupRequest = parse(json, UpdateGroupRequest.class);
          Communities.updateGroup(updateGroupRequest.groupId, updateGroupRequest.content, callback, failureCallback);
          break;

        case "Communities.removeGroups":
          // The body is a JSON array of group ids, unlike the object bodies elsewhere; malformed
          // input throws and is reported through failureCallback.
          JSONArray groupsJson = new JSONArray(json);
          List<String> groupIds = new ArrayList<>();
          for (int i = 0; i < groupsJson.length(); i++) {
            groupIds.add(groupsJson.getString(i));
          }
          Communities.removeGroups(RemoveGroupsQuery.groups(groupIds), () -> sendNull(callback), failureCallback);
          break;

        case "Communities.getGroupMembers":
          Communities.getGroupMembers(parsePagingQuery(json, MembersQuery.class), callback, failureCallback);
          break;

        case "Communities.getGroups":
          Communities.getGroups(parsePagingQuery(json, GroupsQuery.class), callback, failureCallback);
          break;

        case "Communities.getGroupsCount":
          Communities.getGroupsCount(parse(json, GroupsQuery.class), callback, failureCallback);
          break;

        case "Communities.getGroup":
          Communities.getGroup(json, callback, failureCallback);
          break;

        case "Communities.updateGroupMembers":
          Communities.updateGroupMembers(parse(json, UpdateGroupMembersQuery.class), callback, failureCallback);
          break;

        case "Communities.addGroupMembers":
          Communities.addGroupMembers(parse(json, AddGroupMembersQuery.class), callback, failureCallback);
          break;

        case "Communities.removeGroupMembers":
          Communities.removeGroupMembers(parse(json, RemoveGroupMembersQuery.class), () -> sendNull(callback),
              failureCallback);
          break;

        case "Communities.areGroupMembers":
          AreGroupMembersRequest areGroupMembersRequest = parse(json, AreGroupMembersRequest.class);
          // The request pairs one group id with the list of users to check.
          Communities.areGroupMembers(areGroupMembersRequest.groupId, areGroupMembersRequest.userIdList, callback, failureCallback);
          break;

        case "Communities.sendChatMessage":
          ChatMessageRequest chatMessageRequest = parse(json, ChatMessageRequest.class);
          Communities.sendChatMessage(chatMessageRequest.content, chatMessageRequest.target, callback, failureCallback);
          break;

        case "Communities.getChatMessages":
          Communities.getChatMessages(parse(json, ChatMessagesPagingQuery.class), callback, failureCallback);
          break;

        case "Communities.getChats":
          Communities.getChats(parseSimplePagingQuery(json), callback, failureCallback);
          break;

        case "Communities.getChat":
          Communities.getChat(parse(json, ChatId.class), callback, failureCallback);
          break;

        case "Invites.getAvailableChannels":
          Invites.getAvailableChannels(callback, failureCallback);
          break;

        case "Invites.send":
          SendInviteRequest sendInviteRequest = parse(json, SendInviteRequest.class);
          if (sendInviteRequest.content != null) {
            // A base64 image string in the link parameters is replaced by a decoded bitmap before
            // sending; see decodeImageParam.
            decodeImageParam(sendInviteRequest.content.getLinkParams());
          }

          // Success sends null and a user cancel sends the string "cancel", both through the
          // result callback, so the caller tells them apart by value.
          Invites.send(sendInviteRequest.content, sendInviteRequest.channelId, () -> sendNullValue(callback), () -> sendCancel(callback), failureCallback);
          break;

        case "Invites.create":
          InviteContent content = parse(json, InviteContent.class);
          // Same image decoding as Invites.send, applied to the content's link parameters.
          decodeImageParam(content.getLinkParams());
          Invites.create(content, callback, failureCallback);
          break;

        case "Invites.createLink":
          // createLink takes a flat parameter map; see parseParams for how "$image64" is handled.
          Invites.createLink(parseParams(json), callback, failureCallback);
          break;

        case "Invites.getReferredUsers":
          Invites.getReferredUsers(parsePagingQuery(json, ReferralUsersQuery.class), callback, failureCallback);
          break;

        case "Invites.getReferrerUsers":
          Invites.getReferrerUsers(parsePagingQuery(json, ReferralUsersQuery.class), callback, failureCallback);
          break;

        case "Invites.setReferrer":
          SetReferrerRequest setReferrerRequest = parse(json, SetReferrerRequest.class);
          // userId, eventName and customData are read from the body through SetReferrerRequest.
          Invites.setReferrer(setReferrerRequest.userId, setReferrerRequest.eventName, setReferrerRequest.customData, () -> sendNull(callback), failureCallback);
          break;

        case "PromoCodes.create":
          PromoCodes.create(parse(json, PromoCodeContent.class), callback, failureCallback);
          break;

        case "PromoCodes.get":
          // The promo code is the raw body string; claim below does the same.
          PromoCodes.get(json, callback, failureCallback);
          break;

        case "PromoCodes.claim":
          PromoCodes.claim(json, callback, failureCallback);
          break;

        case "Notifications.get":
          Notifications.get(parsePagingQuery(json, NotificationsQuery.class), callback, failureCallback);
          break;

        case "Notifications.count":
          Notifications.getCount(parse(json, NotificationsQuery.class), callback, failureCallback);
          break;

        case "Notifications.setStatus":
          SetNotificationStatusRequest setNotificationStatusRequest = parse(json, SetNotificationStatusRequest.class);
          // The status is passed as a string together with the notification ids from the body.
          Notifications.setStatus(setNotificationStatusRequest.status, setNotificationStatusRequest.notificationIds, () -> sendNull(callback), failureCallback);
          break;

        case "Notifications.setEnabled":
          // parseBoolean accepts "true" in any letter case; any other body, "null" included,
          // disables push notifications.
          Notifications.setPushNotificationsEnabled(Boolean.parseBoolean(json), () -> sendNull(callback), failureCallback);
          break;

        case "Notifications.areEnabled":
          Notifications.arePushNotificationsEnabled(callback, failureCallback);
          break;

        case "Notifications.send":
          SendNotificationRequest sendNotificationRequest = parse(json, SendNotificationRequest.class);
          Notifications.send(sendNotificationRequest.content, sendNotificationRequest.target, () -> sendNull(callback), failureCallback);
          break;

        default:
          // Unknown keys throw here so the catch below reports them to errorCallback like any
          // other failure.
          throw new RuntimeException("Unsupported method: " + key + ", body: " + json);
      }
    } catch (Exception e) {
      // Only Exception is caught: parse errors rethrown by sneakyThrow, checked JSONExceptions
      // included, land here, while Errors propagate to the caller.
      log.error("Call failed: " + key + ", body: " + json);
      log.debug(e);
      failureCallback.onFailure(ErrorConverter.toGetSocialError(e));
    }
  }

  /**
   * Errors go through the onSuccess method of the separate error callback, with the serialized
   * GetSocialError as the payload.
   */
  @SuppressWarnings("unchecked")
  private static void sendError(Callback callback, GetSocialError e) {
    callback.onSuccess(Getson.toJson(e).toString());
  }

  /**
   * Serializes once and logs the JSON at debug level; a null serialization is passed on as null.
   */
  private static void sendResponse(Callback callback, Object result) {
    Object json = Getson.toJson(result);
    log.debug("JSON RESPONSE: " + (json == null ? "" : json.toString()));
    callback.onSuccess(json == null ? null : json.toString());
  }

  /**
   * In callAsync this callback is the sendResponse wrapper, so the null result here, as in
   * sendNullValue and sendNull, still goes through Getson before reaching the caller.
   */
  private static void sendEmpty(Callback callback) {
    callback.onSuccess(null);
  }

  private static void sendConflictUser(Callback callback, ConflictUser conflictUser) {
    callback.onSuccess(conflictUser);
  }

  /**
   * Reaches the caller as the serialized form of the string cancel, through the normal result
   * path.
   */
  private static void sendCancel(Callback callback) {
    callback.onSuccess("cancel");
  }

  private static void sendNullValue(Callback callback) {
    callback.onSuccess(null);
  }

  /**
   * Turns a flat JSON object into a map for invite link creation; null or the string "null" yields
   * null. A "$image64" key is also decoded into a Bitmap stored under "$image", while the
   * "$image64" entry itself keeps its string value. Values are kept as org.json returns them, so
   * nested objects stay JSONObject and JSON null stays JSONObject.NULL.
   */
  private static Map<String, Object> parseParams(String json) {
    try {
      if (json == null || json.equals("null")) {
        return null;
      } else {
        JSONObject obj = new JSONObject(json);
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keysItr = obj.keys();

        while (keysItr.hasNext()) {
          String key = keysItr.next();

          if (key.equals("$image64")) {
            Bitmap bmp = BitmapFactory.decodeBase64(obj.getString(key));
            // If decoding yields no bitmap, no "$image" entry is added from this key.
            if (bmp != null) {
              map.put("$image", bmp);
            }
          }

          Object value = obj.get(key);

          map.put(key, value);
        }
        return map;
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Attaches one SDK listener per key and forwards each event to callback as a string. Only the
   * current-user listener returns a value, the one given back by addOnCurrentUserChangedListener.
   * Every other key returns null, including unknown ones, which are only logged.
   */
  @SuppressWarnings("ConstantConditions")
  public static String registerListener(String key, final Callback<String> callback) {
    switch (key) {
      case "GetSocial.addOnInitializedListener":
        // The initialized event carries an empty string, not null.
        GetSocial.addOnInitializeListener(() -> sendEmptyString(callback));
        return null;
      case "GetSocial.addOnCurrentUserChangedListener":
        return GetSocial.addOnCurrentUserChangedListener(user -> sendCurrentUser(callback, user));
      case "Notifications.setOnNotificationReceivedListener":
        Notifications.setOnNotificationReceivedListener(notification -> {
          sendNotification(callback, notification);
        });
        return null;
      case "Notifications.setOnTokenReceivedListener":
        // The token is passed through as-is, without JSON serialization.
        Notifications.setOnTokenReceivedListener(callback::onSuccess);
        return null;
      case "Notifications.setOnNotificationClickedListener":
        // The clicked notification and its context are combined into one NotificationEvent object
        // before serializing.
        Notifications.setOnNotificationClickedListener((notification, context) -> {
          sendNotificationClicked(callback, notification, context);
        });
        return null;

      case "Invites.setOnReferralDataReceivedListener":
        // Null referral data is delivered as null rather than serialized.
        Invites.setReferralDataListener((ReferralData data) -> sendReferralData(callback, data));
        return null;

      default:
        log.error("Unknown method " + key);
    }
    return null;
  }

  private static void sendEmptyString(Callback callback) {
    callback.onSuccess("");
  }

  private static void sendCurrentUser(Callback callback, CurrentUser currentUser) {
    callback.onSuccess(Getson.toJson(currentUser).toString());
  }

  private static void sendNotification(Callback callback, Notification notification) {
    callback.onSuccess(Getson.toJson(notification).toString());
  }

  private static void sendNotificationClicked(Callback callback, Notification notification, NotificationContext context) {
    // Goes through the public toJson, so the payload has the keys notification and context.
    callback.onSuccess(toJson(new NotificationEvent(notification, context)));
  }

  private static void sendReferralData(Callback callback, ReferralData data) {
    callback.onSuccess(data == null ? null : Getson.toJson(data).toString());
  }

  private static void sendNull(Callback callback) {
    callback.onSuccess(null);
  }

  /**
   * Uses {@link Getson#toJson(Object)} to serialize @param value to string.
   *
   * @param value object to be serialized
   * @return json string
   */
  public static String toJson(Object value) {
    return Getson.toJson(value).toString();
  }


  /**
   * Writes the Getson form of object with keys sorted in ascending String order, both in the top
   * object and in objects held directly in fields or array elements, so equal content gives the
   * same text whatever the insertion order. The object must serialize to a JSONObject or the cast
   * throws. For {"b":1,"a":"x"} the output is {"a":"x","b":1}.
   */
  public static String toSortedJson(Object object) {
    StringBuilder json = new StringBuilder();
    appendSortedObject((JSONObject) Getson.toJson(object), json);
    return json.toString();
  }

  /**
   * JSONObject elements are written sorted; strings are quoted, and everything else, numbers,
   * booleans, JSONObject.NULL and nested arrays, is appended with its toString. A comma follows
   * each element and the last one is removed. For ["a",2] the output is ["a",2]; for an empty
   * array '[' is the last character, nothing is removed, and the output is [].
   */
  private static void appendSortedArray(JSONArray array, StringBuilder stringBuilder) {
    stringBuilder.append("[");
    for (int i = 0; i < array.length(); i++) {
      Object value = array.opt(i);

      if (value == null) {
        stringBuilder.append("null");
      } else if (value instanceof JSONObject) {
        appendSortedObject((JSONObject) value, stringBuilder);
      } else {
        if (value instanceof String) {
          stringBuilder.append("\"");
          stringBuilder.append(value);
          stringBuilder.append("\"");
        } else {
          stringBuilder.append(value);
        }
      }

      stringBuilder.append(",");
    }

    if (stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
      stringBuilder.deleteCharAt(stringBuilder.length() - 1);
    }

    stringBuilder.append("]");
  }

  /**
   * Keys are collected and sorted with Collections.sort, which compares by char values, so an
   * uppercase key such as "B" sorts before "a". Each entry is written as a quoted key, a colon and
   * its value.
   */
  private static void appendSortedObject(JSONObject json, StringBuilder stringBuilder) {
    stringBuilder.append("{");

    Iterator<String> keys = json.keys();
    List<String> sortedKeys = new ArrayList<>();

    while (keys.hasNext()) {
      sortedKeys.add(keys.next());
    }

    Collections.sort(sortedKeys);

    for (String key : sortedKeys) {
      stringBuilder.append("\"");
      stringBuilder.append(key);
      stringBuilder.append("\":");

      // opt returns null only for a missing key; a JSON null is JSONObject.NULL, which takes the
      // last branch and prints as null through toString.
      Object value = json.opt(key);
      if (value == null) {
        stringBuilder.append("null");
      } else if (value instanceof JSONObject) {
        appendSortedObject((JSONObject) value, stringBuilder);
      } else if (value instanceof JSONArray) {
        appendSortedArray((JSONArray) value, stringBuilder);
      } else {
        if (value instanceof String) {
          stringBuilder.append("\"");
          stringBuilder.append(value);
          stringBuilder.append("\":");
        } else {
          stringBuilder.append(value);
        }
      }

      // a string value above ends with a colon, which is dropped here
      if (stringBuilder.charAt(stringBuilder.length() - 1) == ':') {
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
      }

      stringBuilder.append(",");
    }

    // Removes the comma after the last entry; an empty object leaves '{' last, so it writes {}.
    if (stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
      stringBuilder.deleteCharAt(stringBuilder.length() - 1);
    }

    stringBuilder.append("}");
  }

  /**
   * For the given Class object: T, tries to deserialize the json: String into an object.
   *
   * A null json or the string "null" gives null. If the json can not be converted,
   * the exception is thrown to the caller.
   *
   * @param json - {@link String} json to be converted
   * @param clazz - {@link Class<T>} - class object to which the json needs to be converted
   * @param <T> - generic type of the clazz
   * @return {@link T} - instance of @param clazz.
   */
  public static <T> T parse(String json, Class<T> clazz) {
    // Only object text is accepted: an array body such as ["a"] fails in the JSONObject
    // constructor, and that JSONException is rethrown unchecked.
    try {
      if (json == null || json.equals("null")) {
        return null;
      }
      return Getson.fromJson(new JSONObject(json), clazz);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * A missing "query" makes getJSONObject throw, a missing limit becomes 0 through optInt, and a
   * missing next, or a next equal to "null" in any letter case, becomes an empty cursor. For
   * {"query":{},"limit":20,"next":"NULL"} the result has limit 20 and next "".
   */
  private static <Q> PagingQuery<Q> parsePagingQuery(String json, Class<Q> clazz) {
    try {
      JSONObject root = new JSONObject(json);
      Q query = Getson.fromJson(root.getJSONObject("query"), clazz);
      PagingQuery<Q> pagingQuery = new PagingQuery<>(query);
      pagingQuery.withLimit(root.optInt("limit"));
      String next = root.optString("next", "");
      pagingQuery.next(!"null".equalsIgnoreCase(next) ? next : "");
      return pagingQuery;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Replaces a base64 "$image" string in the parameters with a decoded Bitmap, in place. Strings
   * starting with "http" are left as URLs, and empty strings and non-string values, such as an
   * already decoded Bitmap, are left alone too. When decoding returns null, or throws and logs a
   * warning, the original string stays.
   */
  private static void decodeImageParam(Map<String, Object> params) {
    if (params == null || !params.containsKey("$image")) {
      return;
    }

    Object imgBase64 = params.get("$image");
    if (imgBase64 instanceof String) {
      String strImg = (String) imgBase64;

      if (strImg.startsWith("http") || strImg.length() <= 0) {
        return;
      }

      try {
        //noinspection ConstantConditions
        Bitmap imgBmp = BitmapFactory.decodeBase64(strImg);
        if (imgBmp != null) {
          params.put("$image", imgBmp);
        }
      } catch (Exception e) {
        log.warn("Failed to decode base64 encoded image: " + e.getMessage());
      }
    }
  }

  /**
   * Same limit and next rules as parsePagingQuery, but with no query object: {"limit":10} gives
   * limit 10 and next "".
   */
  private static SimplePagingQuery parseSimplePagingQuery(String json) {
    try {
      JSONObject root = new JSONObject(json);
      SimplePagingQuery query = SimplePagingQuery.simple(root.optInt("limit"));
      String next = root.optString("next", "");
      query.next("null".equalsIgnoreCase(next) ? "" : next);
      return query;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  private static class PostActivityRequest {
    @Key("target")
    PostActivityTarget target;

    @Key("content")
    ActivityContent content;
  }

  /**
   * Shared by add, set and remove reaction and by both bookmark calls.
   */
  private static class ReactionRequest {
    @Key("reaction")
    String reaction;

    @Key("activityId")
    String activityId;
  }

  /**
   * Shared by addVotes, setVotes and removeVotes: the poll option ids together with their
   * activity.
   */
  private static class VotesRequest {
    @Key("pollOptionIds")
    Set<String> pollOptionIds;

    @Key("activityId")
    String activityId;
  }

  /**
   * Body of Communities.reportActivity, with the reason mapped to ReportingReason.
   */
  private static class ReportActivityRequest {
    @Key("activityId")
    String activityId;

    @Key("reason")
    ReportingReason reason;

    @Key("explanation")
    String explanation;
  }

  /**
   * Body of Communities.isFollowing: the user to check and the follow query.
   */
  private static class FollowRequest {
    @Key("userId")
    public UserId userId;

    @Key("query")
    public FollowQuery query;
  }

  /**
   * Body of Communities.updateGroup.
   */
  private static class UpdateGroupRequest {
    @Key("groupId")
    String groupId;

    @Key("content")
    GroupContent content;
  }

  /**
   * Body of Communities.sendChatMessage, with the target chat as a ChatId.
   */
  private static class ChatMessageRequest {
    @Key("target")
    ChatId target;

    @Key("content")
    ChatMessageContent content;
  }

  /**
   * Body of Communities.areGroupMembers.
   */
  private static class AreGroupMembersRequest {
    @Key("groupId")
    String groupId;

    @Key("userIdList")
    UserIdList userIdList;
  }

  /**
   * Body of Invites.send; content may be absent, which the send case checks before decoding
   * images.
   */
  private static class SendInviteRequest {
    @Key("channelId")
    String channelId;

    @Key("content")
    InviteContent content;
  }

  /**
   * Body of Invites.setReferrer.
   */
  private static class SetReferrerRequest {
    @Key("userId")
    UserId userId;

    @Key("eventName")
    String eventName;

    @Key("customData")
    Map<String, String> customData;
  }

  /**
   * Body of Notifications.send; content uses the NotificationContent deserializer registered in
   * the static block.
   */
  private static class SendNotificationRequest {
    @Key("content")
    NotificationContent content;

    @Key("target")
    SendNotificationTarget target;
  }

  /**
   * Body of Notifications.setStatus.
   */
  private static class SetNotificationStatusRequest {
    @Key("status")
    String status;

    @Key("notificationIds")
    List<String> notificationIds;
  }

  /**
   * Body of Communities.updateActivity, where target is a plain string passed as the first SDK
   * argument.
   */
  private static class UpdateActivityRequest {
    @Key("target")
    String target;

    @Key("content")
    ActivityContent content;
  }

  /**
   * Built only for clicked-notification events, so the caller receives the notification and its
   * context in one JSON object.
   */
  private static class NotificationEvent {

    @Key("notification")
    public Notification notification;

    @Key("context")
    public NotificationContext context;

    NotificationEvent(Notification notification, NotificationContext context) {
      this.notification = notification;
      this.context = context;
    }
  }

  /**
   * Body of the synchronous Analytics.trackCustomEvent call, with string-to-string event data.
   */
  private static class CustomEventRequest {
    @Key("eventName")
    String eventName;

    @Key("eventData")
    Map<String, String> eventData;
  }
}
