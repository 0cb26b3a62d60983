/*
 * Wraps two shared Gson instances for converting between JSON text, JSON trees and Java objects.
 * gson handles every field, while exposeGson sees only fields carrying the Expose annotation. Text
 * written by one and read by the other can therefore lose fields. fromJsonList parses an array and
 * hands each element, as text, to a caller-supplied JsonConverter.
 */
package cn.zensaro.util;

import cn.zensaro.support.google.gson.Gson;
import cn.zensaro.support.google.gson.GsonBuilder;
import cn.zensaro.support.google.gson.JsonArray;
import cn.zensaro.support.google.gson.JsonElement;
import cn.zensaro.support.google.gson.JsonSyntaxException;
import cn.zensaro.support.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import cn.zensaro.common.log.Logger;

public final class JsonUtil {
   /**
    * Built once in the static initializer and shared by every call. Gson instances are
    * thread-safe, so this sharing needs no locking.
    */
   private static Gson gson;
   private static Gson exposeGson;
   private static final String[] strings;

   // XOR-decodes an obfuscated string constant
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      int index = 0;
      do {
         int key;
         switch (index % 5) {
         case 0:
            key = 29;
            break;
         case 1:
            key = 52;
            break;
         case 2:
            key = 88;
            break;
         case 3:
            key = 68;
            break;
         default:
            key = 88;
         }

         chars[index] = (char) (key ^ chars[index]);
         index++;
      } while (index < chars.length);

      return new String(chars).intern();
   }

   static {
      // Both table entries feed the error log in fromJsonList.
      String[] decoded = new String[2];
      decoded[0] = decode("");
      decoded[1] = decode("");
      strings = decoded;
      gson = new GsonBuilder().create();
      exposeGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
   }

   /**
    * The TypeToken keeps generic type arguments, such as a list's element type, which the Class
    * overloads lose.
    */
   public static <T> T fromJson(String json, TypeToken<T> token) {
      return gson.fromJson(json, token.getType());
   }

   /**
    * Uses exposeGson, so unlike toJson the tree contains only Expose-annotated fields.
    */
   public static JsonElement toJsonTree(Object source) {
      return exposeGson.toJsonTree(source);
   }

   public static <T> T fromJsonElement(JsonElement element, TypeToken<T> token) {
      return gson.fromJson(element, token.getType());
   }

   public static <T> T fromJsonElement(JsonElement element, Class<T> type) {
      return gson.fromJson(element, type);
   }

   public static <T> T fromJson(String json, Class<T> type) {
      return gson.fromJson(json, type);
   }

   /**
    * The anonymous TypeToken subclass captures Map<String, String> as the target type. Malformed
    * input throws JsonSyntaxException to the caller.
    */
   public static Map<String, String> parseStringMap(String json) throws JsonSyntaxException {
      return gson.fromJson(json, new TypeToken<Map<String, String>>() {
      }.getType());
   }

   public static <T> T fromExposedJson(String json, TypeToken<T> token) {
      return exposeGson.fromJson(json, token.getType());
   }

   public static <T> T fromExposedJson(String json, Class<T> type) {
      return exposeGson.fromJson(json, type);
   }

   public static String toExposedJson(Object source) {
      return exposeGson.toJson(source);
   }

   public static String toJson(Object source) {
      return gson.toJson(source);
   }

   /**
    * Returns null for null input, for text that is not an array, when any element converts to
    * null, or when anything throws. An empty array yields an empty list. Each element is
    * re-serialized with toString before the converter sees it.
    */
   public static <T> Collection<T> fromJsonList(String json, JsonUtil.JsonConverter<T> converter) {
      Collection<T> result = null;
      try {
         JsonArray array = fromJson(json, JsonArray.class);
         if (array == null) {
            return null;
         }

         result = new ArrayList<>();
         for (JsonElement element : array) {
            T item = converter.fromJson(element.toString());
            // a single unconvertible element invalidates the whole list
            if (item == null) {
               return null;
            }

            result.add(item);
         }

         return result;
      } catch (Exception e) {
         Logger.error(strings[1], new StringBuilder(strings[0]).append(e.getMessage()).toString());
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Implementations return null to reject an element, which makes fromJsonList discard the whole
    * result.
    */
   public interface JsonConverter<T> {
      T fromJson(String json);
   }
}
