<CsoundSynthesizer>
<CsOptions>
-odac -d
</CsOptions>
<CsInstruments>
sr = 44100
ksmps = 32
nchnls = 2
0dbfs = 1

; canali impostati dal Controller (tempi in secondi)
chn_k "stretch", 1
chn_k "startloop", 3
chn_k "loop", 1
chn_k "endloop", 1
;%%INSERT_CHN_K_VARIABLES%%

;%%INSERT_TRACKS_IN_FUNCTION_TABLE%%

instr 1
; il brano parte da startloop; ogni valore mandato su startloop sposta la lettura li' e diventa
; l'inizio del loop; il canale e' poi segnato come letto (-1), cosi' si vede anche un invio
; uguale al precedente
istart chnget "startloop"
ktime init istart
kloopstart init istart
kstretch chnget "stretch"
kstart chnget "startloop"
kloop chnget "loop"
kend chnget "endloop"
if kstart >= 0 then
  chnset k(-1), "startloop"
  ktime = kstart
  kloopstart = kstart
endif
; con il loop attivo, raggiunto endloop si torna all'ultimo startloop ricevuto
if kloop == 1 && ktime >= kend then
  ktime = kloopstart
endif
atimpt = a(ktime)
; stretch e' la velocita': avanza di stretch secondi al secondo
ktime = ktime + kstretch * ksmps / sr
; le tabelle GEN01 sono normalizzate a 1: kamp lascia spazio alla somma delle tracce
kamp = 0.25
kpitch = 1
klock = 1
;%%INSERT_CHNGET%%
;%%INSERT_MINCER%%
;%%INSERT_OUTCH%%
endin
</CsInstruments>
<CsScore>
; suona finche' il Controller non lo ferma
i 1 0 -1
f 0 z
</CsScore>
</CsoundSynthesizer>
