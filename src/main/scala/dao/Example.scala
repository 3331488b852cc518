package dao

import com.google.inject.{AbstractModule, Guice}
import play.api.db.{Database, Databases}

/**
  * Prints the results of the five calls of SampleFileDao for a station and an operation:
  * Example STATION OPERATION. The database is the JDBC URL in JDBC_URL, by default the server of with-postgres.sh.
  */
object Example {

  /**
    * The database named by JDBC_URL, and the SampleFileDao that Guice makes for it
    */
  def connect(): (Database, SampleFileDao) = {
    val database = Databases("org.postgresql.Driver", sys.env.getOrElse("JDBC_URL", "jdbc:postgresql://localhost:54329/postgres?user=postgres"))
    val injector = Guice.createInjector(new AbstractModule {
      override def configure(): Unit = bind(classOf[Database]).toInstance(database)
    })
    (database, injector.getInstance(classOf[SampleFileDao]))
  }

  def main(args: Array[String]): Unit = {
    val (database, dao) = connect()
    val (station, operation) = (args(0).toDouble, args(1).toDouble)
    try {
      println("getAllNumLabo: " + dao.getAllNumLabo(station))
      println("getNumLabo: " + dao.getNumLabo(station, operation))
      println("getAllRefMainLabo: " + dao.getAllRefMainLabo(station))
      println("getRefMainLabo: " + dao.getRefMainLabo(station, operation))
      println("getOperationFilesRefNewMethod: " + dao.getOperationFilesRefNewMethod(station, operation))
    } finally database.shutdown()
  }
}
