/*
 * Keeps the wish list as one JSON string under the preference key "wish". Each change reads the
 * whole list, edits it in memory by matching id, and writes the whole list back. An empty list is
 * stored as an empty string, which the read path turns back into a new empty list.
 */
package app.wish.core.data

import android.text.TextUtils
import app.storage.core.Prefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 心愿数据存储类，用于管理心愿列表的增删改查操作
 */
object WishStore {

    /**
     * 获取心愿列表
     * @return 心愿列表，若无数据则返回空列表
     */
    @JvmStatic
    fun getWishList(): ArrayList<WishItem> {
        var strwish = Prefs.getString("wish")
        return if(TextUtils.isEmpty(strwish)){
            ArrayList()
        }else{
            val gson = Gson()
            val listType = object : TypeToken<List<WishItem>>() {}.type
            // The TypeToken keeps the WishItem element type, so Gson builds real WishItem objects
            // rather than generic maps.
            gson.fromJson<ArrayList<WishItem>>(strwish, listType)
        }
    }

    /**
     * 保存心愿列表到本地存储
     * @param wishList 需要保存的心愿列表
     */
    fun saveWishList(wishList: List<WishItem>) {
        // An empty list is stored as an empty string, which getWishList maps to a fresh empty list
        // without calling Gson.
        if (wishList.isEmpty()) {
            Prefs.putString("wish", "")
        } else {
            Prefs.putString("wish", Gson().toJson(wishList))
        }
    }

    /**
     * 删除指定心愿项
     * @param wishItem 需要删除的心愿项
     */
    fun remove(wishItem: WishItem) {
        var wishList = getWishList()
        val iterator = wishList.iterator()
        // Every entry with a matching id is removed, not only the first; if nothing matches, the
        // unchanged list is still written back.
        while (iterator.hasNext()) {
            if(iterator.next().id == wishItem.id){
                iterator.remove()
            }
        }
        saveWishList(wishList)
    }

    /**
     * 添加心愿项（已存在则先删除旧数据）
     * @param wishItem 需要添加的心愿项
     */
    fun add(wishItem: WishItem) {
        var wishList = getWishList()
        val iterator = wishList.iterator()
        while (iterator.hasNext()) {
            //有已存在的先删除
            if(iterator.next().id == wishItem.id){
                iterator.remove()
            }
        }
        // The new item is always appended at the end, so an item that replaces an existing id
        // moves to the end of the list.
        wishList.add(wishItem)
        saveWishList(wishList)
    }

    /**
     * 更新心愿项
     * @param wishItem 需要更新的心愿项
     */
    fun update(wishItem: WishItem) {
        var wishList = getWishList()
        // This replaces an entry in place and keeps its position; unlike add, an id with no match
        // leaves the list unchanged.
        wishList.forEachIndexed { index, item ->
            if(item.id == wishItem.id){
                wishList[index] = wishItem
            }
        }
        saveWishList(wishList)
    }
}
