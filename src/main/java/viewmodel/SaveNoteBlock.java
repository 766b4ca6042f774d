/*
 * Coroutine body that, when run, queues an insert of the note on NotesViewModel's shared executor
 * and then finishes without waiting for the write to happen.
 */
package viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import model.Note;

import kotlin.ResultKt;

/**
 * Saves the note (insert or replace) from the view model's scope; the write itself runs on the
 * view model's background thread.
 */
@DebugMetadata(c = "viewmodel.NotesViewModel$saveNote$1", f = "NotesViewModel.java", l = {}, m = "invokeSuspend")
public final class SaveNoteBlock extends SuspendLambda implements Function2<Object, Object, Object> {
  public final NotesViewModel viewModel;
  public final Note note;

  public SaveNoteBlock(NotesViewModel viewModel, Note note, Continuation<? super SaveNoteBlock> continuation) {
    // Arity 2 matches Function2, whose two arguments are the scope and the continuation.
    super(2, (Continuation) continuation);
    this.viewModel = viewModel;
    this.note = note;
  }

  @Override
  public Object invoke(Object scope, Object continuation) {
    // Each invocation builds a fresh copy bound to the given continuation and runs its body at
    // once, passing Unit as the result.
    return ((SaveNoteBlock) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    // The scope argument is dropped; the copy keeps this block's view model and note.
    return (Continuation<Unit>) (Continuation) new SaveNoteBlock(viewModel, note, (Continuation) continuation);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failure passed in as the result is rethrown before anything is queued.
    ResultKt.throwOnFailure(result);
    // The insert runs after this method returns, so when the coroutine completes the row may not
    // be stored yet.
    NotesViewModel.executor.execute(() -> viewModel.repository.insert(note));
    return Unit.INSTANCE;
  }
}
