/*
 * Package models: a package, its slab, and a per-operator margin in which margin alone is mutable.
 */
package com.ri.rechargeportal.domain.users.model.packages

data class UserPackageItem(val id: String, val packageName: String?, val packageUserType: String?)

data class PackageSlab(val id: String?, val slabName: String?)

data class PackageMargin(val operatorId: String?, val operatorName: String?, var margin: String?)
