package com.cy.business.incentive.util

import com.cy.business.incentive.datebase.CTRDatabase
import com.cy.common.base.context.APPContext
import com.cy.common.base.creative.IAdEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 计算所有相同adsource 的 点击量
 */
 class CYCTRUtilGetClickCountAll(private val pos: String, private val entity:IAdEntity, private val timeA: Long, private val timeB: Long, private val timeC: Long, private val timeD: Long) {
 suspend operator fun invoke() = withContext(Dispatchers.IO){
	 val context = APPContext.application ?:return@withContext 0L
	 // Throws NullPointerException if getInsertAdPos returns null for pos. A missing context,
	 // database, DAO or query result gives 0 instead.
	 return@withContext  CTRDatabase.getInstance(context)?.getCTRDao()?.getClickCountByAdSourceAll(CYCTRUtil.getInsertAdPos(pos)!!, entity.adSource,timeA,timeB,timeC, timeD)?:0L
 }
}
