/*
 * Realm queries over training categories: all of them, subcategories of a parent, one by id, and
 * the top-level ones used by available programs. The last one filters in memory and so returns a
 * plain List rather than live results.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.TrainingCategoryRealm

import io.realm.Realm
import io.realm.RealmResults

fun Realm.getAllTrainingCategories(): RealmResults<TrainingCategoryRealm> =
    where(TrainingCategoryRealm::class.java)
        .findAll()

/**
 * sort("order") defaults to ascending and is applied to the query, so the live results stay
 * ordered.
 */
fun Realm.getSubcategoriesByCategoryIdSortedByOrder(categoryId: String): RealmResults<TrainingCategoryRealm> =
    where(TrainingCategoryRealm::class.java)
        .equalTo("parentId", categoryId)
        .sort("order")
        .findAll()

fun Realm.getTrainingCategoryById(id: String): TrainingCategoryRealm? =
    where(TrainingCategoryRealm::class.java)
        .equalTo("id", id)
        .findFirst()

/**
 * Returns the top-level training categories (without a parent) that are
 * referenced by at least one available program, sorted by order.
 */
fun Realm.getNotEmptyTrainingCategoriesSortedByOrder(): List<TrainingCategoryRealm> =
    where(TrainingCategoryRealm::class.java)
        .isEmpty("parentId")
        .findAll()
        .filter { category ->
            val categoryIds = this.getAvailablePrograms()
                .flatMap { it.categories }
            // The available programs' category ids are fetched and flattened again for each
            // top-level category. A category is kept when its id appears in any program's
            // categories, and the filtered list is then sorted by order in memory.
            return@filter categoryIds.contains(category.id)
        }
        .sortedBy { it.order }
