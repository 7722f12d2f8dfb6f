/*
 * Holds an author's profile as mutable properties: names and description as LocalizedText, avatar
 * and background as Image lists, plus tags, links, counts, products and social links.
 */
package com.lorralor.new_android.model.dto.author

import com.lorralor.new_android.model.dto.Image
import com.lorralor.new_android.model.dto.LocalizedText

class Author {
    /**
     * Only id is non-null; it starts as an empty string, while every other property starts null
     * until set.
     */
    var id =""
    var nickname :String ?= null
    var avatar : List<Image> ?= null
    var background : List<Image> ?= null
    var minFormatVersion : Double ?= null
    var firstName : LocalizedText ?= null
    var lastName : LocalizedText ?= null
    var countries : List<String> ?= null
    var languages : List<String> ?= null
    var description : LocalizedText ?= null
    var status : String ?= null
    var tags : List<String> ?= null
    var websiteLink :String ?=null
    var shortLink :String ?=null
    var platform :String ?=null
    var trainingsCount : Int ?=null
    var products : List<AuthorProduct> ?= null
    var location :String ?= null
    var followerCount :Long ?= null
    var socialLinks : List<SocialLink> ?= null
}
