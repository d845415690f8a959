package com.cy.business.incentive.util

import com.cy.business.incentive.datebase.CTRDatabase
import com.cy.common.base.context.APPContext
import com.cy.common.base.creative.IAdEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 class CYCTRUtilGetShowCount(private val pos: String, private val entity:IAdEntity,private val timeA: Long, private val timeB: Long, private val timeC: Long, private val timeD: Long) {

 /**
  * Runs on Dispatchers.IO so the database read stays off the caller's thread.
  */
 suspend operator fun invoke() = withContext(Dispatchers.IO){
	 val context = APPContext.application ?:return@withContext 0L
	 // Missing context, database or DAO give 0. A null getInsertAdPos result throws.
	 return@withContext  CTRDatabase.getInstance(context)?.getCTRDao()?.getShowCountByAdSource(CYCTRUtil.getInsertAdPos(pos)!!, entity.adSource,timeA,timeB,timeC, timeD)?:0L
 }

}
