package co.valmera.app.data.model.batch.student;

/**
 * One batch of a student's batch lists (StudentBatchListModel).
 */
public class StudentBatchList {
}
