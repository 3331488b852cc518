/*
 * Checks the five SampleFileDao queries against rows inserted straight into prelevements and
 * prelevements_echantillons. Each test starts from the rows of mainValues, may add its own, reads
 * them back through the DAO, then clean empties both tables and shuts the database down.
 */
package dao

import anorm._
import org.junit.Assert.assertEquals
import org.junit.{After, Before, Test}

/**
  * The five calls of SampleFileDao on the PostgreSQL of with-postgres.sh, with the DAO of Example.connect
  */
class SampleFileDaoTest {

  /**
   * JUnit builds a new instance for each test, so each test opens its own database, which clean
   * shuts down.
   */
  private val (database, dao) = Example.connect()

  /**
   * Values go in by position, in the column order of prelevements.
   */
  private def sampling(station: Int, operation: Int, number: Int, numLabo: String, refLabo: String): Unit =
    database.withConnection { implicit connection =>
      SQL"insert into prelevements values ($station, $operation, $number, $numLabo, $refLabo)".execute()
    }

  private def sample(station: Int, number: Int, refLabo: String, reference: String): Unit =
    database.withConnection { implicit connection =>
      SQL"insert into prelevements_echantillons values ($station, $number, $refLabo, $reference)".execute()
    }

  /** Kept: operation 10 and 13 of station 1; dropped: a short value, a null, another station */
  @Before def mainValues(): Unit = {
    sampling(1, 10, 1, "NUM0001", "REF0001")
    sampling(1, 11, 2, "NUM", "REF")
    sampling(1, 12, 3, null, null)
    sampling(1, 13, 4, "NUM0004", "REF0004")
    sampling(2, 10, 5, "NUM0005", "REF0005")
  }

  @After def clean(): Unit = {
    database.withConnection { implicit connection =>
      // Emptying both tables keeps rows from carrying over into the next test.
      SQL"delete from prelevements".execute()
      SQL"delete from prelevements_echantillons".execute()
    }
    database.shutdown()
  }

  @Test def getAllNumLabo(): Unit = assertEquals(Seq("NUM0001", "NUM0004"), dao.getAllNumLabo(1).sorted)

  @Test def getAllRefMainLabo(): Unit = assertEquals(Seq("REF0001", "REF0004"), dao.getAllRefMainLabo(1).sorted)

  @Test def getNumLabo(): Unit =
    // Operation 11 gives None for three-character values, and operation 12 gives None for nulls.
    assertEquals(Seq(Some("NUM0001"), None, None), Seq(10, 11, 12).map(dao.getNumLabo(1, _)))

  @Test def getRefMainLabo(): Unit =
    assertEquals(Seq(Some("REF0001"), None, None), Seq(10, 11, 12).map(dao.getRefMainLabo(1, _)))

  /** Sample values first, then the shorter main value, numlaboprincipal on equal lengths, else the one of 5 or more */
  @Test def getOperationFilesRefNewMethod(): Unit = {
    // SAMP02 replaces the one-character S, while X and station 2 add nothing; number 6 gives
    // REF0006, 7 gives REF0007 and 9 gives nothing.
    sample(1, 1, "SREF01", "SAMP01")
    sample(1, 1, "S", "SAMP02")
    sample(1, 1, null, "X")
    sample(2, 1, "OTHER1", "OTHER1")
    sampling(1, 10, 6, "NUM000006", "REF0006")
    sampling(1, 10, 7, "NUM", "REF0007")
    sampling(1, 10, 8, "NUM0008", null)
    sampling(1, 10, 9, "NUM", "REF")
    sampling(1, 10, 10, "NUM0010", "REF000010")
    assertEquals(Seq("NUM0001", "NUM0008", "NUM0010", "REF0006", "REF0007", "SAMP02", "SREF01"),
      dao.getOperationFilesRefNewMethod(1, 10).sorted)
  }
}
