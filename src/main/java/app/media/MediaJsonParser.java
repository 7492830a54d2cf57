package app.media;

import a3.p_2;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.download.DownloadMediaItem;
import app.ui.DialogViewFinder;
import app.user.meta_data;

import c8.r_2;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import app.ads.k61;
import app.ads.ql;
import app.ads.rp0;
import app.ads.rz1;

import e8.f0;
import e8.p1_2;

import java.io.File;
import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.crypto.KeyAgreement;

import k9.f9_2;
import k9.n_2;
import k9.v9_2;

import app.measurement.service.h1_2;
import app.measurement.service.i1_2;
import app.measurement.service.j1;
import app.measurement.service.w1_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media.l_2;

import t3.v_2;

import x6.g0_2;

public class MediaJsonParser implements f0, rz1, f4.c_2, s9.a_2, h1_2 {
   public static int counter;
   public static boolean enabledFlag;
   public static m3.c_2 sessionHolder;
   public static final MediaJsonParser fallbackInstance;
   public static final MediaJsonParser instance;
   public static short cachedShort = (short) -1;
   public static int[] buffer = new int[5];
   public static boolean activeFlag = true;
   public static short cachedShortZ = (short) -1;

   static {
      enabledFlag = true;
      instance = new MediaJsonParser();
      fallbackInstance = new MediaJsonParser();
   }

   public MediaJsonParser() {
   }

   public MediaJsonParser(int value, float first, float second) {
   }

   public static meta_data parseUserInfo(JSONObject json) {
      meta_data info = new meta_data();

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

   public static final String toHex(byte value) {
      char[] chars = new char[]{aj.e_2.K[value >> 4 & 15], aj.e_2.K[value & 15]};
      return new String(chars);
   }

   public static final void openAdOverlay(Context context, AdOverlayInfoParcel parcel, boolean shouldCallOnOverlayOpened) {
      if(parcel.E == 4 && parcel.c == null) {
         ql clickListener = parcel.b;
         if(clickListener != null) {
            clickListener.o0();
         }

         rp0 eventListener = parcel.S;
         if(eventListener != null) {
            eventListener.t();
         }

         Activity activity = parcel.x.o();
         Context launchContext = context;
         if(parcel.a != null) {
            launchContext = context;
            if(parcel.a.D) {
               launchContext = context;
               if(activity != null) {
                  launchContext = activity;
               }
            }
         }

         a3.j_2 launcher = r_2.B.a;
         String launchData;
         if(parcel.a != null) {
            launchData = parcel.a.C;
         } else {
            launchData = null;
         }

         a3.j_2.x(launchContext, parcel.a, parcel.C, launchData);
      } else {
         Intent intent = new Intent();
         intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
         intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", parcel.G.x);
         intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
         Bundle bundle = new Bundle(1);
         bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel);
         intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
         if(!(context instanceof Activity)) {
            intent.addFlags(268435456);
         }

         p1_2 activityUtils = r_2.B.c;
         p1_2.n(context, intent);
      }

   }

   public static void verifyTable(w1_2 monitor, SQLiteDatabase database, String table, String createTableSql, String requiredColumns, String[] columnMigrations) {
      if(monitor == null) {
         throw new IllegalArgumentException("Monitor must not be null");
      } else {
         Cursor cursor = null;
         boolean tableExists;

         try {
            cursor = database.query("SQLITE_MASTER", new String[]{"name"}, "name=?", new String[]{table}, null, null, null);
            tableExists = cursor.moveToFirst();
         } catch (SQLiteException e) {
            monitor.C.c("Error querying for table", table, e);
            // a failed lookup is treated like a missing table
            tableExists = false;
         } finally {
            if(cursor != null) {
               cursor.close();
            }

         }

         if(!tableExists) {
            database.execSQL(createTableSql);
         }

         try {
            HashSet columns = new HashSet();
            int tableLength = table.length();
            StringBuilder query = new StringBuilder(tableLength + 22);
            query.append("SELECT * FROM ");
            query.append(table);
            query.append(" LIMIT 0");
            Cursor columnCursor = database.rawQuery(query.toString(), (String[])null);

            try {
               Collections.addAll(columns, columnCursor.getColumnNames());
            } finally {
               columnCursor.close();
            }

            String[] required = requiredColumns.split(",");
            int requiredCount = required.length;

            for(int i = 0; i < requiredCount; ++i) {
               String column = required[i];
               if(!columns.remove(column)) {
                  String columnText = String.valueOf(column);
                  int nameLength = table.length();
                  StringBuilder message = new StringBuilder(columnText.length() + 35 + nameLength);
                  message.append("Table ");
                  message.append(table);
                  message.append(" is missing required column: ");
                  message.append(column);
                  throw new SQLiteException(message.toString());
               }
            }

            // migrations come in pairs: column name, then the statement that adds it
            if(columnMigrations != null) {
               int migrationCount = columnMigrations.length;
               int i = 0;

               while(i < migrationCount) {
                  if(!columns.remove(columnMigrations[i])) {
                     database.execSQL(columnMigrations[i + 1]);
                  }

                  i += 2;
               }
            }

            if(!columns.isEmpty()) {
               monitor.C.c("Table has extra columns. table, columns", table, TextUtils.join(", ", columns));
            }

         } catch (SQLiteException e) {
            monitor.z.b("Failed to verify columns on table that was just created", table);
            throw e;
         }
      }
   }

   public static void restrictDatabaseFilePermissions(w1_2 monitor, SQLiteDatabase database) {
      if(monitor == null) {
         throw new IllegalArgumentException("Monitor must not be null");
      } else {
         File file = new File(database.getPath());
         if(!file.setReadable(false, false)) {
            monitor.C.a("Failed to turn off database read permission");
         }

         if(!file.setWritable(false, false)) {
            monitor.C.a("Failed to turn off database write permission");
         }

         if(!file.setReadable(true, true)) {
            monitor.C.a("Failed to turn on database read permission for owner");
         }

         if(!file.setWritable(true, true)) {
            monitor.C.a("Failed to turn on database write permission for owner");
         }

      }
   }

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
            if(currentUid == uid && Objects.equals(currentPackage, packageName)) {
               if(sdkInt >= 29) {
                  AppOpsManager manager = g0.e_2.a_2.c(context);
                  mode = g0.e_2.a_2.a(manager, op, Binder.getCallingUid(), packageName);
                  if(mode == 0) {
                     mode = g0.e_2.a_2.a(manager, op, uid, g0.e_2.a_2.b(context));
                  }
               } else {
                  mode = g0.e_2.a(context, op, packageName);
               }
            } else {
               mode = g0.e_2.a(context, op, packageName);
            }

            if(mode != 0) {
               return -2;
            }
         }

         return 0;
      }
   }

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

   public boolean isValidUtf8(byte[] bytes, int index, int limit) {
      // skip the leading ASCII run
      while(index < limit && bytes[index] >= 0) {
         ++index;
      }

      while(index < limit) {
         int next = index + 1;
         int lead = bytes[index];
         if(lead >= 0) {
            index = next;
         } else if(lead < -32) {
            // two-byte sequence
            if(next >= limit) {
               return false;
            }

            if(lead >= -62) {
               index = next + 1;
               if(bytes[next] <= -65) {
                  continue;
               }
            }

            return false;
         } else if(lead < -16) {
            // three-byte sequence; a cut-off tail is checked separately
            if(next >= limit - 1) {
               return f9_2.a(bytes, next, limit) == 0;
            }

            int thirdIndex = next + 1;
            byte second = bytes[next];
            if(second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96)) {
               index = thirdIndex + 1;
               if(bytes[thirdIndex] <= -65) {
                  continue;
               }
            }

            return false;
         } else {
            // four-byte sequence; a cut-off tail is checked separately
            if(next >= limit - 2) {
               return f9_2.a(bytes, next, limit) == 0;
            }

            int thirdIndex = next + 1;
            int second = bytes[next];
            if(second <= -65) {
               second += 112;
               if(second + (lead << 28) >> 30 == 0) {
                  int fourthIndex = thirdIndex + 1;
                  if(bytes[thirdIndex] <= -65) {
                     index = fourthIndex + 1;
                     if(bytes[fourthIndex] <= -65) {
                        continue;
                     }
                  }
               }
            }

            return false;
         }
      }

      return true;
   }

   @Override
   public Object b(String algorithm, Provider provider) throws NoSuchAlgorithmException {
      KeyAgreement agreement;
      if(provider == null) {
         agreement = KeyAgreement.getInstance(algorithm);
      } else {
         agreement = KeyAgreement.getInstance(algorithm, provider);
      }

      return agreement;
   }

   @Override
   public Object zza_2() {
      i1_2<Long> key = j1.b;
      return v9_2.b.zza().c();
   }

   public g0_2 createTemplate(g0_2 ... templates) {
      return new k61(templates, 2);
   }

   @Override
   public v_2 l(v_2 resource, q3.g_2 options) {
      return resource;
   }

   public void moveTo(float length, float center, float interpolation, l_2 path) {
      path.d(length, 0.0F);
   }

   public static float distance(float x1, float y1, float x2, float y2) {
      return (float)Math.hypot((double)(x2 - x1), (double)(y2 - y1));
   }

   public static float lerp(float start, float end, float fraction) {
      return fraction * end + (1.0F - fraction) * start;
   }

   public static final List singletonListOf(Object element) {
      List list = Collections.singletonList(element);
      g4.b_2.f(list, "java.util.Collections.singletonList(element)");
      return list;
   }

   public static final List sizeOrSingleton(List list) {
      switch(list.size()) {
      case 0:
         list = pg.k.a;
         break;
      case 1:
         list = singletonListOf(list.get(0));
      }

      return list;
   }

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

   public static List parseCarouselMedia(JSONObject json, String code) {
      ArrayList items = new ArrayList();

      try {
         boolean noCarousel = json.isNull("carousel_media");
         int i = 0;
         if(!noCarousel) {
            JSONArray carousel = json.getJSONArray("carousel_media");
            if(carousel.length() > 0) {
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
      return type.isAnnotationPresent(yd.e_2.class) && !"".equals(((yd.e_2)type.getAnnotation(yd.e_2.class)).name())?((yd.e_2)type.getAnnotation(yd.e_2.class)).name():toSnakeCase(type.getSimpleName());
   }

   public static String getColumnName(Field field) {
      return field.isAnnotationPresent(yd.a_2.class)?((yd.a_2)field.getAnnotation(yd.a_2.class)).name():toSnakeCase(field.getName());
   }

   // camelCase to UPPER_SNAKE_CASE; "_id" is kept as is
   public static String toSnakeCase(String name) {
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

            if(!first && !Character.isLowerCase(current) && !Character.isDigit(current)) {
               if(Character.isUpperCase(current)) {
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

   // collects callback results by index; stops early once a result equals stopValue
   public static k9.d_2 mapUntil(k9.d_2 array, t.e_2 scope, k9.h_2 callback, Boolean stopValue, Boolean keepValue) {
      k9.d_2 result = new k9.d_2();
      Iterator<Integer> indices = array.q();

      while(true) {
         while(indices.hasNext()) {
            int index = indices.next().intValue();
            if(array.v(index)) {
               n_2 value = callback.a(scope, Arrays.asList(new n_2[]{array.o(index), new k9.g_2((double)index), array}));
               if(value.e().equals(stopValue)) {
                  return result;
               }

               if(keepValue != null && !value.e().equals(keepValue)) {
                  continue;
               }

               result.u(index, value);
            }
         }

         return result;
      }
   }

   public static n_2 reduce(k9.d_2 array, t.e_2 scope, List args, boolean leftToRight) {
      p_2.f0("reduce", 1, args);
      p_2.i0("reduce", 2, args);
      n_2 callbackValue = scope.b((n_2)args.get(0));
      if(callbackValue instanceof k9.h_2) {
         n_2 accumulator = null;
         if(args.size() == 2) {
            accumulator = scope.b((n_2)args.get(1));
            if(accumulator instanceof k9.f_2) {
               throw new IllegalArgumentException("Failed to parse initial value");
            }
         } else if(array.n() == 0) {
            throw new IllegalStateException("Empty array with no initial value error");
         }

         k9.h_2 callback = (k9.h_2)callbackValue;
         int length = array.n();
         int index;
         if(true == leftToRight) {
            index = 0;
         } else {
            index = length - 1;
         }

         int end;
         if(true == leftToRight) {
            end = length - 1;
         } else {
            end = 0;
         }

         int step;
         if(true == leftToRight) {
            step = 1;
         } else {
            step = -1;
         }

         if(accumulator == null) {
            accumulator = array.o(index);
            index += step;
         }

         for(; (end - index) * step >= 0; index += step) {
            if(array.v(index)) {
               accumulator = callback.a(scope, Arrays.asList(new n_2[]{accumulator, array.o(index), new k9.g_2((double)index), array}));
               if(accumulator instanceof k9.f_2) {
                  throw new IllegalStateException("Reduce operation failed");
               }
            }
         }

         return accumulator;
      } else {
         throw new IllegalArgumentException("Callback should be a method");
      }
   }

   public static final boolean arrayRegionEquals(byte[] a, int offset, byte[] other, int otherOffset, int count) {
      g4.b_2.g(a, "a");
      boolean equal;
      if(count <= 0) {
         equal = true;
      } else {
         int i = 0;

         while(true) {
            int next = i + 1;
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

   public static void appendObjectIdentity(Object value, StringBuilder builder) {
      String text;
      if(value == null) {
         text = "null";
      } else {
         String simpleName = value.getClass().getSimpleName();
         String name = simpleName;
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
         throw new IllegalArgumentException(a9.b_2.t(template, Character.valueOf(argument)));
      }
   }

   public static Object requireNonNull(Object value, Object message) {
      if(value != null) {
         return value;
      } else {
         throw new NullPointerException(String.valueOf(message));
      }
   }

   public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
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

   // characters are stored in chunks of 8191 per string
   public static long decodeChar(int index, String[] chunks, long seed) {
      long hash = p_2.r(seed);
      return (long)chunks[index / 8191].charAt(index % 8191) << 32 ^ hash;
   }

   public static int toIntExact(long value) {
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

   @Override
   public Object n(s9.i_2 task) {
      if(!task.n()) {
         task.i();
      }

      return null;
   }

   public String formatDuration(long millis) {
      int hours = (int)(millis / 3600000L);
      long remainder = millis % 3600000L;
      int minutes = (int)remainder / 60000;
      int seconds = (int)(remainder % 60000L / 1000L);
      StringBuilder builder = new StringBuilder();
      String hoursPart;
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

      builder.append(DialogViewFinder.concat(padding, seconds));
      return builder.toString();
   }
}
