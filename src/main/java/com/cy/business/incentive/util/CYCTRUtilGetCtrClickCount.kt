package com.cy.business.incentive.util

import com.cy.business.incentive.datebase.CTRDatabase
import com.cy.business.incentive.datebase.CTRDatabaseUtil
import com.cy.common.base.context.APPContext
import com.cy.common.base.creative.IAdEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 class CYCTRUtilGetCtrClickCount(private val pos: String, private val entity:IAdEntity,private val timeA: Long, private val timeB: Long, private val timeC: Long, private val timeD: Long) {

 suspend operator fun invoke() = withContext(Dispatchers.IO){
	 val context = APPContext.application ?:return@withContext 0L
	 // Also passes the entity's ad type from CTRDatabaseUtil.getAdType, which
	 // CYCTRUtilGetCtrClickCountAll leaves out. Any null along the chain gives 0, except
	 // getInsertAdPos, which throws.
	 return@withContext  CTRDatabase.getInstance(context)?.getCTRDao()?.getCtrClickCountByAdSource(CYCTRUtil.getInsertAdPos(pos)!!, entity.adSource,CTRDatabaseUtil.getAdType(entity),timeA,timeB,timeC, timeD,true)?:0L
 }

}
