/*
 * Calls the primary API's listVipProducts, which takes no parameters, and returns its wrapped
 * result.
 */
package com.quatelin.libhttp.api

import com.quatelin.libhttp.bean.ApiResponse
import com.quatelin.libhttp.bean.VipProducts

suspend fun fetchVipProductList(): ApiResponse<VipProducts> = OkRepository.getPrimaryApi().listVipProducts()
