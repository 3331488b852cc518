/*
 * Declares per-station and per-operation lookups of lab numbers and references. Guice binds the
 * trait to the Anorm implementation unless configured otherwise.
 */
package dao

import com.google.inject.ImplementedBy

@ImplementedBy(classOf[AnormSampleFileDao])
trait SampleFileDao {

  def getAllRefMainLabo(idStation: Double): Seq[String]
  def getRefMainLabo(idStation: Double, idOperation: Double): Option[String]
  def getAllNumLabo(idStation: Double): Seq[String]
  def getNumLabo(idStation: Double, idOperation: Double): Option[String]
  def getOperationFilesRefNewMethod(idStation: Double, idOperation: Double): Seq[String]

}
