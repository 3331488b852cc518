/*
 * Reads lab numbers and lab references of sampling records from the prelevements table with Anorm,
 * using a Play Database injected implicitly. Each method opens its own connection through
 * withConnection and runs one interpolated SQL query. The station and operation ids are bound as
 * parameters, and the single column is read as String. Values shorter than five characters are
 * always filtered out.
 */
package dao

import anorm._
import anorm.SqlParser._
import javax.inject.Inject

import play.api.db._

class AnormSampleFileDao @Inject() (implicit database: Database) extends SampleFileDao {

  /**
    * To retrieve the list of NumLabo
    */
  override def getAllNumLabo(idStation: Double): Seq[String] = {
    database.withConnection { implicit connection =>
      // Returns one entry per matching row, so duplicates are kept and no order is guaranteed.
      SQL"""select numlaboprincipal
          from prelevements
          where codequalitometre=$idStation and numlaboprincipal notnull and length(numlaboprincipal) >= 5
    """.as(scalar[String].*)
    }
  }

  /**
    * To retrieve the NumLabo from a specific operation
    */
  override def getNumLabo(idStation: Double, idOperation: Double): Option[String] = {
    database.withConnection { implicit connection =>
      // A null column makes length null, which also drops the row. singleOpt gives None when
      // nothing matches and throws when several rows match.
      SQL"""select numlaboprincipal
          from prelevements
          where codeoperation=$idOperation and codequalitometre=$idStation and length(numlaboprincipal) >= 5
    """.as(scalar[String].singleOpt)
    }
  }

  /**
    * To retrieve the list of ReferenceLaboPrincipal
    */
  override def getAllRefMainLabo(idStation: Double): Seq[String] = {
    database.withConnection { implicit connection =>
      SQL"""select referencelaboprincipal
            from prelevements
            where codequalitometre=$idStation and referencelaboprincipal notnull and length(referencelaboprincipal) >= 5
        """.as(scalar[String].*)
    }
  }

  /**
    * To retrieve the ReferenceLaboPrincipal from a specific operation
    */
  override def getRefMainLabo(idStation: Double, idOperation: Double): Option[String] = {
    database.withConnection { implicit connection =>
      SQL"""select referencelaboprincipal
            from prelevements
            where codeoperation=$idOperation and codequalitometre=$idStation and length(referencelaboprincipal) >= 5
        """.as(scalar[String].singleOpt)
    }
  }

  /**
    * To retrieve the lab references of a specific operation,
    * taken from the samples first, then from the main lab numbers of the operation
    */
  override def getOperationFilesRefNewMethod(idStation: Double, idOperation: Double): Seq[String] = {
    database.withConnection { implicit connection =>
      // The CASE tries the sample's referencelabo, then its reference, and then the shorter of the
      // two main-lab values. For example, numlabo "12345" against reference "ABCDEF12" picks
      // "12345". When both have equal length, the numlabo branch wins. The left join keeps records
      // that have no samples, and the outer filter drops rows where no value qualified.
      SQL"""
             select * from (select case when length(pe.referencelabo) >= 5 then pe.referencelabo
                 when length(pe.reference) >= 5 then pe.reference
                 when length(p.numlaboprincipal) >= 5 and length(p.referencelaboprincipal) >= 5 and length(p.numlaboprincipal) < length(p.referencelaboprincipal) then p.numlaboprincipal
                 when length(p.numlaboprincipal) >= 5 and length(p.referencelaboprincipal) >= 5 and length(p.numlaboprincipal) > length(p.referencelaboprincipal) then p.referencelaboprincipal
                 when length(p.numlaboprincipal) >= 5 then p.numlaboprincipal
                 when length(p.referencelaboprincipal) >= 5 then p.referencelaboprincipal
                 else null
                end reflabo
        from prelevements p left join prelevements_echantillons pe on p.numprelevement = pe.numprelevement and pe.codequalitometre = $idStation
        where p.codequalitometre = $idStation and p.numprelevement is not null and p.codeoperation = $idOperation) refs where reflabo is not null
           """.as(scalar[String].*)
    }
  }

}
