package com.cy.business.incentive.util

import com.cy.business.incentive.datebase.CTRDatabase
import com.cy.common.base.context.APPContext
import com.cy.common.base.creative.IAdEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 计算所有相同adsource 的 点击量
 */
 class CYCTRUtilGetCtrClickCountAll(private val pos: String, private val entity:IAdEntity, private val timeA: Long, private val timeB: Long, private val timeC: Long, private val timeD: Long) {
 suspend operator fun invoke() = withContext(Dispatchers.IO){
	 // With no application context the database cannot be opened, so the count is 0.
	 val context = APPContext.application ?:return@withContext 0L
	 // A null getInsertAdPos result throws NullPointerException rather than giving 0.
	 return@withContext  CTRDatabase.getInstance(context)?.getCTRDao()?.getCtrClickCountByAdSourceAll(CYCTRUtil.getInsertAdPos(pos)!!, entity.adSource,timeA,timeB,timeC, timeD,true)?:0L
 }
}
