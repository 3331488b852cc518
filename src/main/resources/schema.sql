-- The tables that AnormSampleFileDao reads: samplings, and the samples of a sampling
create table prelevements (codequalitometre numeric, codeoperation numeric, numprelevement numeric, numlaboprincipal text, referencelaboprincipal text);
create table prelevements_echantillons (codequalitometre numeric, numprelevement numeric, referencelabo text, reference text);
