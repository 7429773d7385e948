/*
 * Holds one area code string, cid, which is fixed at construction.
 */
package com.model.bean

class CityResult(val cid: String)
