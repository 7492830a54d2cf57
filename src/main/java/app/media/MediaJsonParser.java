/*
 * Reads media-post JSON into DownloadMediaItem lists and UserInfo objects, and also holds general
 * helpers for permission checks, hex output, list shaping, argument and bounds checks, ORM table
 * and column naming, and duration text. The JSON readers test each key with isNull before reading
 * it and return "", 0, an empty list or whatever was built so far instead of throwing.
 * parseUserInfo and parseCarouselMedia are built from the small single-field getters such as
 * getUsername, getCode and isVideo. No method reads or writes the static fields, so the helpers
 * can be called in any order.
 */
package app.media;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.AppOpsManagerCompat;

import app.download.DownloadMediaItem;
import app.user.UserInfo;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.google.android.material.shape.ShapePath;
import com.google.common.base.Strings;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.io.File;
import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.crypto.KeyAgreement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaJsonParser {
   public static int counter;
   public static boolean enabledFlag;
   public static final MediaJsonParser fallbackInstance;
   public static final MediaJsonParser instance;
   public static short cachedShort = (short) -1;
   public static int[] buffer = new int[5];
   public static boolean activeFlag = true;
   public static short cachedShortZ = (short) -1;

   static {
      // The initializer sets enabledFlag and creates two separate instances, so instance and
      // fallbackInstance never refer to the same object.
      enabledFlag = true;
      instance = new MediaJsonParser();
      fallbackInstance = new MediaJsonParser();
   }

   public MediaJsonParser() {
   }

   /**
    * All three arguments are discarded, so this builds the same object as the no-argument
    * constructor.
    */
   public MediaJsonParser(int value, float first, float second) {
   }

   /**
    * The source object is chosen in order: a non-null "user" object, then a non-null "owner"
    * object, then the JSON itself. Only username and fullName are stored on the result.
    */
   public static UserInfo parseUserInfo(JSONObject json) {
      UserInfo info = new UserInfo();

      try {
         if(json.isNull("user")) {
            if(!json.isNull("owner")) {
               JSONObject owner = json.getJSONObject("owner");
               if(!owner.isNull("id")) {
                  Long.parseLong(owner.getString("id"));
               }

               info.username = getUsername(owner);
               info.fullName = getFullName(owner);
               getProfilePicUrl(owner);
            } else {
               getPk(json);
               info.username = getUsername(json);
               info.fullName = getFullName(json);
               getProfilePicUrl(json);
            }
         } else {
            JSONObject user = json.getJSONObject("user");
            getPk(user);
            info.username = getUsername(user);
            info.fullName = getFullName(user);
            getProfilePicUrl(user);
         }
      } catch (Exception e) {
         ;
      }

      return info;
   }

   /**
    * Yields at most one item: the first entry of "video_versions" if that key is present,
    * otherwise the top-level "video_url" with the top-level "id". Both items are marked as video
    * and carry the given code and label.
    */
   public static List parseVideoVersions(JSONObject json, String code, String label) {
      ArrayList items = new ArrayList();

      try {
         if(!json.isNull("video_versions")) {
            JSONArray versions = json.getJSONArray("video_versions");
            if(versions.length() > 0) {
               JSONObject version = versions.getJSONObject(0);
               DownloadMediaItem item = new DownloadMediaItem(version.getString("id"), true, code, version.getString("url"));
               item.label = label;
               items.add(item);
            }
         } else {
            boolean noVideoUrl = json.isNull("video_url");
            if(!noVideoUrl) {
               DownloadMediaItem item = new DownloadMediaItem(json.getString("id"), true, code, json.getString("video_url"));
               item.label = label;
               items.add(item);
            }
         }
      } catch (Exception e) {
         ;
      }

      return items;
   }

   /**
    * Masking with 15 removes the sign extension of negative bytes; for (byte) 0xAB, which is -85,
    * -85 >> 4 is -6, and -6 & 15 is 10, giving 'a', while -85 & 15 is 11, giving 'b', so the
    * result is "ab".
    */
   public static final String toHex(byte value) {
      char[] chars = new char[]{"0123456789abcdef".charAt(value >> 4 & 15), "0123456789abcdef".charAt(value & 15)};
      return new String(chars);
   }

   /**
    * Returns 0 when granted, -1 when the permission itself is denied or no package is found for
    * the uid, and -2 when the permission is granted but its app op mode is not 0 (allowed).
    */
   public static int checkPermissionGranted(Context context, String permission) {
      int pid = android.os.Process.myPid();
      int uid = android.os.Process.myUid();
      String packageName = context.getPackageName();
      int permissionResult = context.checkPermission(permission, pid, uid);
      if(permissionResult == -1) {
         return -1;
      } else {
         int sdkInt = Build.VERSION.SDK_INT;
         String op;
         // AppOpsManager.permissionToOp exists only from API 23; below that no op is checked and a
         // granted permission returns 0.
         if(sdkInt >= 23) {
            op = AppOpsManager.permissionToOp(permission);
         } else {
            op = null;
         }

         if(op != null) {
            if(packageName == null) {
               String[] packages = context.getPackageManager().getPackagesForUid(uid);
               if(packages == null || packages.length <= 0) {
                  return -1;
               }

               packageName = packages[0];
            }

            int currentUid = android.os.Process.myUid();
            String currentPackage = context.getPackageName();
            int mode;
            // uid and currentUid both come from myUid, so this branch depends only on whether
            // packageName still equals the context's package name.
            if(currentUid == uid && Objects.equals(currentPackage, packageName)) {
               if(sdkInt >= 29) {
                  AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                  // The op is checked for the calling uid first. Only if that is allowed is it
                  // checked again for this process's own uid and op package.
                  mode = manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                  if(mode == 0) {
                     mode = manager.checkOpNoThrow(op, uid, context.getOpPackageName());
                  }
               } else {
                  mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
               }
            } else {
               mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
            }

            if(mode != 0) {
               return -2;
            }
         }

         return 0;
      }
   }

   /**
    * Keeps the order of the non-null arguments; with no arguments or only nulls the result is an
    * empty, mutable ArrayList.
    */
   public static final List listOfNonNull(Object ... values) {
      ArrayList result = new ArrayList();
      int count = values.length;

      for(int i = 0; i < count; ++i) {
         Object value = values[i];
         if(value != null) {
            result.add(value);
         }
      }

      return result;
   }

   /**
    * A null provider makes KeyAgreement search the installed providers; otherwise only the given
    * provider is asked, and either call throws NoSuchAlgorithmException for an unknown algorithm.
    */
   public Object b(String algorithm, Provider provider) throws NoSuchAlgorithmException {
      KeyAgreement agreement;
      if(provider == null) {
         agreement = KeyAgreement.getInstance(algorithm);
      } else {
         agreement = KeyAgreement.getInstance(algorithm, provider);
      }

      return agreement;
   }

   /**
    * Hands the resource back unchanged; options are not consulted.
    */
   public Resource l(Resource resource, Options options) {
      return resource;
   }

   /**
    * Only length is used: the path gets a straight line to (length, 0).
    */
   public void moveTo(float length, float center, float interpolation, ShapePath path) {
      path.lineTo(length, 0.0F);
   }

   /**
    * Math.hypot avoids overflow in the intermediate squares; (0,0) to (3,4) gives 5.
    */
   public static float distance(float x1, float y1, float x2, float y2) {
      return (float)Math.hypot((double)(x2 - x1), (double)(y2 - y1));
   }

   /**
    * A fraction of 0 gives start and 1 gives end; start 0, end 8, fraction 0.25 gives 0.25 * 8 +
    * 0.75 * 0 = 2. Values outside 0..1 extrapolate.
    */
   public static float lerp(float start, float end, float fraction) {
      return fraction * end + (1.0F - fraction) * start;
   }

   public static final List singletonListOf(Object element) {
      List list = Collections.singletonList(element);
      Objects.requireNonNull(list, "java.util.Collections.singletonList(element)");
      return list;
   }

   /**
    * Sizes 0 and 1 are swapped for immutable empty and singleton lists; larger lists are returned
    * as the same instance.
    */
   public static final List sizeOrSingleton(List list) {
      switch(list.size()) {
      case 0:
         list = Collections.emptyList();
         break;
      case 1:
         list = singletonListOf(list.get(0));
      }

      return list;
   }

   /**
    * A missing key, a JSON null or a read failure all give "".
    */
   public static String getId(JSONObject json) {
      String id = "";

      try {
         if(!json.isNull("id")) {
            id = json.getString("id");
         }
      } catch (Exception e) {
         ;
      }

      return id;
   }

   /**
    * Returns 0 when "pk" is missing or null, and also when it cannot be read as a long, after
    * printing the stack trace.
    */
   public static long getPk(JSONObject json) {
      long fallback = 0L;
      long pk = fallback;
      if(!json.isNull("pk")) {
         try {
            pk = json.getLong("pk");
         } catch (Exception e) {
            e.printStackTrace();
            pk = fallback;
         }
      }

      return pk;
   }

   public static String getProfilePicUrl(JSONObject json) {
      String fallback = "";
      String url = fallback;
      if(!json.isNull("profile_pic_url")) {
         try {
            url = json.getString("profile_pic_url");
         } catch (Exception e) {
            e.printStackTrace();
            url = fallback;
         }
      }

      return url;
   }

   /**
    * "code" wins over "shortcode"; if neither is present, or reading fails, the result is "".
    */
   public static String getCode(JSONObject json) {
      try {
         if(!json.isNull("code")) {
            return json.getString("code");
         } else {
            if(!json.isNull("shortcode")) {
               return json.getString("shortcode");
            }
         }
      } catch (Exception e) {
         ;
      }

      return "";
   }

   /**
    * A readable "media_type" decides alone, with 2 meaning video. Only when that key is absent or
    * not an int is "is_video" consulted, and false is the default.
    */
   public static boolean isVideo(JSONObject json) {
      boolean video = false;
      if(!json.isNull("media_type")) {
         try {
            if(json.getInt("media_type") == 2) {
               video = true;
            }

            return video;
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      if(!json.isNull("is_video")) {
         try {
            video = json.getBoolean("is_video");
            return video;
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return false;
   }

   public static String getUsername(JSONObject json) {
      String fallback = "";
      String username = fallback;
      if(!json.isNull("username")) {
         try {
            username = json.getString("username");
         } catch (Exception e) {
            e.printStackTrace();
            username = fallback;
         }
      }

      return username;
   }

   public static String getFullName(JSONObject json) {
      String fallback = "";
      String fullName = fallback;
      if(!json.isNull("full_name")) {
         try {
            fullName = json.getString("full_name");
         } catch (Exception e) {
            e.printStackTrace();
            fullName = fallback;
         }
      }

      return fullName;
   }

   /**
    * Sources in order: the "text" of a "caption" object, then the first edge node's "text" under
    * "edge_media_to_caption", then "accessibility_caption". An "edge_media_to_caption" with no
    * edges gives "" without trying accessibility_caption.
    */
   public static String getCaption(JSONObject json) {
      try {
         JSONObject captionObject;
         if(!json.isNull("caption")) {
            captionObject = json.getJSONObject("caption");
         } else {
            if(json.isNull("edge_media_to_caption")) {
               if(!json.isNull("accessibility_caption")) {
                  return json.getString("accessibility_caption");
               }

               return "";
            }

            JSONObject edgeCaption = json.getJSONObject("edge_media_to_caption");
            if(edgeCaption.isNull("edges")) {
               return "";
            }

            JSONArray edges = edgeCaption.getJSONArray("edges");
            if(edges.length() <= 0) {
               return "";
            }

            captionObject = edges.getJSONObject(0).getJSONObject("node");
         }

         return captionObject.getString("text");
      } catch (Exception e) {
         ;
      }

      return "";
   }

   /**
    * Sources in order: "display_url", then the first candidate URL of "image_versions2", then the
    * same taken from the first "carousel_media" entry. Any empty array along the way ends with "".
    */
   public static String getDisplayUrl(JSONObject json) {
      try {
         if(!json.isNull("display_url")) {
            return json.getString("display_url");
         }

         JSONArray candidates;
         if(!json.isNull("image_versions2")) {
            candidates = json.getJSONObject("image_versions2").getJSONArray("candidates");
            if(candidates.length() <= 0) {
               return "";
            }
         } else if(!json.isNull("carousel_media")) {
            JSONArray carousel = json.getJSONArray("carousel_media");
            if(carousel.length() <= 0) {
               return "";
            }

            candidates = carousel.getJSONObject(0).getJSONObject("image_versions2").getJSONArray("candidates");
            if(candidates.length() <= 0) {
               return "";
            }
         } else {
            if(json.isNull("image_versions2")) {
               return "";
            }

            candidates = json.getJSONObject("image_versions2").getJSONArray("candidates");
            if(candidates.length() <= 0) {
               return "";
            }
         }

         return candidates.getJSONObject(0).getString("url");
      } catch (Exception e) {
         ;
      }

      return "";
   }

   /**
    * The first present key decides the source: "carousel_media", "edge_sidecar_to_children",
    * "image_versions2" or "display_url". Only the carousel and sidecar forms can produce more than
    * one item.
    */
   public static List parseCarouselMedia(JSONObject json, String code) {
      ArrayList items = new ArrayList();

      try {
         boolean noCarousel = json.isNull("carousel_media");
         int i = 0;
         if(!noCarousel) {
            JSONArray carousel = json.getJSONArray("carousel_media");
            if(carousel.length() > 0) {
               // Each carousel entry becomes an item from its first candidate URL, with media_type
               // 2 marking video; entries with no candidates are skipped.
               for(int j = 0; j < carousel.length(); ++j) {
                  JSONObject media = carousel.getJSONObject(j);
                  String id = media.getString("id");
                  int mediaType = media.getInt("media_type");
                  JSONArray candidates = media.getJSONObject("image_versions2").getJSONArray("candidates");
                  if(candidates.length() > 0) {
                     items.add(new DownloadMediaItem(id, mediaType == 2, code, candidates.getJSONObject(0).getString("url")));
                  }
               }
            }
         } else if(!json.isNull("edge_sidecar_to_children")) {
            JSONArray edges = json.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
            if(edges.length() > 0) {
               for(; i < edges.length(); ++i) {
                  JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                  // Each sidecar node's own code fills both the id and code positions, and isVideo
                  // decides the video flag.
                  items.add(new DownloadMediaItem(getCode(node), isVideo(node), getCode(node), node.getString("display_url")));
               }
            }
         } else if(!json.isNull("image_versions2")) {
            String id = getId(json);
            JSONArray candidates = json.getJSONObject("image_versions2").getJSONArray("candidates");
            if(candidates.length() > 0) {
               items.add(new DownloadMediaItem(id, false, code, candidates.getJSONObject(0).getString("url")));
            }
         } else if(!json.isNull("display_url")) {
            items.add(new DownloadMediaItem(getId(json), false, code, json.getString("display_url")));
         }
      } catch (Exception e) {
         ;
      }

      return items;
   }

   public static final void throwIndexOverflow() {
      throw new ArithmeticException("Index overflow has happened.");
   }

   public static String getAnnotatedName(Class type) {
      // A Table annotation with a non-empty name wins; otherwise the simple class name is
      // converted, so UserInfo becomes USER_INFO.
      return type.isAnnotationPresent(Table.class) && !"".equals(((Table)type.getAnnotation(Table.class)).name())?((Table)type.getAnnotation(Table.class)).name():toSnakeCase(type.getSimpleName());
   }

   public static String getColumnName(Field field) {
      // When Column is present its name is taken as written; otherwise the field name is converted
      // by toSnakeCase.
      return field.isAnnotationPresent(Column.class)?((Column)field.getAnnotation(Column.class)).name():toSnakeCase(field.getName());
   }

   // camelCase to UPPER_SNAKE_CASE; "_id" is kept as is
   public static String toSnakeCase(String name) {
      // The check ignores case, so "_ID" also returns lowercase "_id".
      if(name.equalsIgnoreCase("_id")) {
         return "_id";
      } else {
         StringBuilder builder = new StringBuilder();
         char[] chars = name.toCharArray();

         for(int i = 0; i < chars.length; ++i) {
            char previous;
            if(i > 0) {
               previous = chars[i - 1];
            } else {
               previous = 0;
            }

            char current = chars[i];
            char following;
            if(i < chars.length - 1) {
               following = chars[i + 1];
            } else {
               following = 0;
            }

            char separator;
            boolean first;
            if(i == 0) {
               first = true;
            } else {
               first = false;
            }

            // Lowercase letters, digits and the first character are uppercased. Other uppercase
            // letters are kept, and any other character such as '_' is dropped.
            if(!first && !Character.isLowerCase(current) && !Character.isDigit(current)) {
               if(Character.isUpperCase(current)) {
                  // An underscore goes before a capital that follows a lowercase letter, or that
                  // ends an acronym: "userName" gives USER_NAME, and "URLPath" gives URL_PATH
                  // because P is followed by lowercase a.
                  if(Character.isLetterOrDigit(previous) && (Character.isLowerCase(previous) || following > 0 && Character.isLowerCase(following))) {
                     separator = '_';
                  } else {
                     separator = 0;
                  }

                  if(separator != 0) {
                     builder.append('_');
                  }

                  builder.append(current);
               }
            } else {
               builder.append(Character.toUpperCase(current));
            }
         }

         return builder.toString();
      }
   }

   /**
    * Compares count bytes starting at each offset, and a count of 0 or less is equal without
    * touching either array. For example, {1,2,3} from offset 1 against {2,3} from offset 0 with
    * count 2 is true.
    */
   public static final boolean arrayRegionEquals(byte[] a, int offset, byte[] other, int otherOffset, int count) {
      Objects.requireNonNull(a, "a");
      boolean equal;
      if(count <= 0) {
         equal = true;
      } else {
         int i = 0;

         while(true) {
            int next = i + 1;
            // There is no separate bounds check, so a region past either array's end throws
            // ArrayIndexOutOfBoundsException.
            if(a[i + offset] != other[i + otherOffset]) {
               equal = false;
               break;
            }

            if(next >= count) {
               equal = true;
               break;
            }

            i = next;
         }
      }

      return equal;
   }

   /**
    * Appends "null", or the class's simple name, "{" and the hex identity hash.
    */
   public static void appendObjectIdentity(Object value, StringBuilder builder) {
      String text;
      if(value == null) {
         text = "null";
      } else {
         String simpleName = value.getClass().getSimpleName();
         String name = simpleName;
         // Anonymous classes have an empty simple name, so the part of the full name after the
         // last dot is used, such as Outer$1.
         if(simpleName.length() <= 0) {
            simpleName = value.getClass().getName();
            int lastDot = simpleName.lastIndexOf('.');
            text = simpleName;
            if(lastDot > 0) {
               text = simpleName.substring(lastDot + 1);
            }

            name = text;
         }

         builder.append(name);
         builder.append('{');
         text = Integer.toHexString(System.identityHashCode(value));
      }

      builder.append(text);
   }

   public static void ensure(boolean condition) {
      if(!condition) {
         throw new IllegalArgumentException();
      }
   }

   public static void ensureWithMessage(boolean condition, String message) {
      if(!condition) {
         throw new IllegalArgumentException(message);
      }
   }

   public static void ensureWithChar(boolean condition, String template, char argument) {
      if(!condition) {
         // Strings.lenientFormat puts the character in place of the first %s in the template and
         // builds the message only on failure.
         throw new IllegalArgumentException(Strings.lenientFormat(template, Character.valueOf(argument)));
      }
   }

   public static Object requireNonNull(Object value, Object message) {
      if(value != null) {
         return value;
      } else {
         // The message passes through String.valueOf, so a null message gives the text "null".
         throw new NullPointerException(String.valueOf(message));
      }
   }

   public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
      // OR-ing offset and byteCount is negative if either one is. Comparing size - offset instead
      // of adding offset + byteCount keeps large values from overflowing; size 10, offset 4,
      // byteCount 7 fails because 6 < 7.
      if((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
         StringBuilder message = new StringBuilder();
         message.append("size=");
         message.append(size);
         message.append(" offset=");
         message.append(offset);
         message.append(" byteCount=");
         message.append(byteCount);
         throw new ArrayIndexOutOfBoundsException(message.toString());
      }
   }

   public static int toIntExact(long value) {
      // Any long outside the int range throws RuntimeException instead of wrapping.
      if(value <= 2147483647L && value >= -2147483648L) {
         return (int)value;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("A cast to int has gone wrong. Please contact the mp4parser discussion group (");
         message.append(value);
         message.append(")");
         throw new RuntimeException(message.toString());
      }
   }

   public String formatDuration(long millis) {
      // For 3725000 ms this gives 1 hour, remainder 125000, 2 minutes and 5 seconds, so the text
      // is "1:2:05".
      int hours = (int)(millis / 3600000L);
      long remainder = millis % 3600000L;
      // The cast applies before the division; this is safe because the remainder is below 3600000,
      // which fits in an int.
      int minutes = (int)remainder / 60000;
      int seconds = (int)(remainder % 60000L / 1000L);
      StringBuilder builder = new StringBuilder();
      String hoursPart;
      // Hours appear only when at least one hour has passed; minutes are never zero-padded and
      // seconds always take two digits.
      if(hours > 0) {
         hoursPart = hours + ":";
      } else {
         hoursPart = "";
      }

      builder.append(hoursPart);
      builder.append(minutes);
      builder.append(":");
      String padding;
      if(seconds < 10) {
         padding = "0";
      } else {
         padding = "";
      }

      builder.append(padding + seconds);
      return builder.toString();
   }
}
